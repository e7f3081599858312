/*
 * Handles taps on a SingleImageView: a double tap zooms to minimum scale if above it, otherwise to
 * maximum, about the view centre; a confirmed single tap returns the SingleTapListener's result if
 * set, else the default.
 */
package com.ixvono.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * ImageView的手势处理监听
 */
final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {

	final SingleImageView view;
	
	ImageGestureListener(SingleImageView view) {
		super();
		this.view = view;
	}

	
	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		if (view.getCurrentScale() > view.getMinScale()) {
			view.animateZoomTo(view.getMinScale(), view.getWidth() / 2, view.getHeight() / 2);
		} else {
			view.animateZoomTo(view.getMaxScale(), view.getWidth() / 2, view.getHeight() / 2);
		}

		return true;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		if (view.singleTapListener != null)
			return view.singleTapListener.onTap();
		else
			return super.onSingleTapConfirmed(e);
	}

}
