/*
 * A TextView that always reports itself focused, so behaviour gated on focus, such as scrolling
 * text, runs without real focus; only focus and window-focus gains are passed on, losses are
 * dropped.
 */
package com.ixvono.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 支持滚动的TextView只有获取焦点的哪个TextView支持
 */
public class ScrollAlwaysTextView extends TextView {

	public ScrollAlwaysTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public ScrollAlwaysTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 获取焦点
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

	/**
	 * 改变焦点
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		// Dropping the focus-lost call keeps the superclass from acting as if focus had left.
		if (focused)
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (hasWindowFocus)
			super.onWindowFocusChanged(hasWindowFocus);
	}
}
