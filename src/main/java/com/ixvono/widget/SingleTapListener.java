package com.ixvono.widget;

/**
 * 图片被点击的接口
 */
public interface SingleTapListener {
	/**
	 * 是否点击响应事件
	 * @return 真表示点击事件响应
	 */
	boolean onTap();
}
