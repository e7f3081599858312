/*
 * Animates a zoom on a ZoomableImageView over a fixed 200 ms, re-posting itself on the view's
 * handler; each frame sets the scale to the start scale plus scalePerMs times elapsed time, capped
 * at the duration, about a fixed pivot.
 */
package com.ixvono.widget;

final class ZoomAnimation implements Runnable {
	final ZoomableImageView view;
	//开始时间
	private final long startTime;
	
	//动画时长
	private final float duration;
	//起始缩放比例
	private final float scale;
	//每毫秒的缩放增量
	private final float scalePerMs;
	private final float pivotX;
	private final float pivotY;

	ZoomAnimation(final ZoomableImageView view, long startTime, float zoomLevel, float scalePerMs, float pivotX, float pivotY) {
		this.view = view;
		this.duration = 200.0F;
		this.startTime = startTime;
		this.scale = zoomLevel;
		this.scalePerMs = scalePerMs;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
	}

	/**
	 * 动画放大或缩小到指定倍数
	 */
	@Override
	public final void run() {
		long currentTime = System.currentTimeMillis();
		float currentMs = Math.min(duration, currentTime - startTime);
		float currentScale = this.scale + this.scalePerMs * currentMs;
		// zoomTo clamps to the view's min and max scale and re-centres, so every frame stays
		// within bounds.
		view.zoomTo(currentScale, pivotX, pivotY);
		if (currentMs < duration)
			view.handler.post(this);
	}
}
