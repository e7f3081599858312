/*
 * A GridView that measures itself at the full height of all its rows instead of a height limited
 * by its parent.
 */
package com.ixvono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * MeasureSpec keeps the mode in the top two bits of the int, so the size is shifted right by 2
	 * to fit the remaining 30 bits. AT_MOST then lets the grid take its full content height.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with the largest possible height so every row is laid out
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
