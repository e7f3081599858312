/*
 * Animates a pan on a ZoomableImageView by re-posting itself on the view's handler until duration
 * has passed, each frame applying the planned offset change since the last frame.
 */
package com.ixvono.widget;

final class ScrollAnimation implements Runnable {
	final ZoomableImageView view;
	//过渡期
	private final float duration;
	//开始时间
	private final long startTime;
	
	private final float dxPerMs;
	private final float dyPerMs;
	
	ScrollAnimation(final ZoomableImageView view, float duration, long startTime, float dxPerMs, float dyPerMs) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.dxPerMs = dxPerMs;
		this.dyPerMs = dyPerMs;
	}

	@Override
	public final void run() {
		long currentMs = System.currentTimeMillis();
		float elapsed = Math.min(this.duration, currentMs - startTime);
		
		// Moving by the difference from lastDx, e.g. at 0.5 px/ms from 40 px applied at 80 ms to
		// 60 px at 120 ms, makes the total equal dxPerMs x duration.
		view.translate(dxPerMs * elapsed - view.lastDx, dyPerMs * elapsed - view.lastDy);
		view.lastDx = dxPerMs * elapsed;
		view.lastDy = dyPerMs * elapsed;

		if (elapsed < duration)
			view.handler.post(this);
	}
}
