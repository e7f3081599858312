/*
 * A zoomable image view that handles its own touches: one finger drags the image, a second finger
 * starts a pinch zoom, and lifting fingers eases the image back into bounds. Every event also goes
 * to a GestureDetector with ImageGestureListener for double-tap zoom and single taps, and all
 * events are consumed.
 */
package com.ixvono.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SingleImageView extends ZoomableImageView {
	SingleTapListener singleTapListener;
	
	private GestureDetector gestureDetector;
	private GestureMode touchMode;
	private float startDistance;
	private float startScale;
	
	PointF lastTouch = new PointF();
	PointF downTouch = new PointF();
	private int touchSlop = 0;

	public SingleImageView(Context context, AttributeSet attrs ) {
		super(context, attrs);
		
		initView(context);
	}
	
	/**
	 * @param context The context
	 */
	public SingleImageView(Context context) {
		super(context);
		
		initView(context);
	}
	
	
	private void initView(Context context) {
		gestureDetector = new GestureDetector(context, new ImageGestureListener(this));
		// touchSlop is the distance a finger must move before a move counts as a drag rather than
		// a tap.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}
	
	public final void setSingleTapListener(SingleTapListener listener) {
		singleTapListener = listener;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		gestureDetector.onTouchEvent(event);
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			
		case MotionEvent.ACTION_DOWN: 
			lastTouch.set(event.getX(), event.getY());
			downTouch.set(event.getX(), event.getY());
			touchMode = GestureMode.DRAG;
			startDistance = 0;
			// The scale at touch-down is the base a later pinch multiplies from.
			startScale = getCurrentScale();
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN: 
			touchMode = GestureMode.ZOOM;
			break;
		case MotionEvent.ACTION_UP:
			touchMode = GestureMode.NONE;
			centerImage(200);
			break;
		case MotionEvent.ACTION_POINTER_UP: 
			touchMode = GestureMode.NONE;
			// Lifting one of two fingers resets the pinch baseline, so resuming starts from the
			// current scale.
			startDistance = 0;
			startScale = getCurrentScale();
			centerImage(200);
			break;
			
		case MotionEvent.ACTION_MOVE: 
			
			if (touchMode == GestureMode.DRAG) {
				float xoff = event.getX() - lastTouch.x;
				float yoff = event.getY() - lastTouch.y;
				float xdown = Math.abs(event.getX() - downTouch.x);
				float ydown = Math.abs(event.getY() - downTouch.y);
				// Each axis stays still until the finger has moved touchSlop from where it went
				// down; e.g. with slop 8, a 5 px sideways move leaves x at 0, and after that moves
				// apply in full.
				xoff = xdown < touchSlop ? 0 : xoff;
				yoff = ydown < touchSlop ? 0 : yoff;
				translate(xoff, yoff);
				lastTouch.set(event.getX(), event.getY());
			} else if (touchMode == GestureMode.ZOOM) {
				
				// 缩放的比例
				float xx = event.getX(0) - event.getX(1);
				float yy = event.getY(0) - event.getY(1);
				// The first pinch move only records this spread; later ones scale by spread ratio
				// times startScale about the fingers' midpoint.
				float distance = (float) Math.sqrt(xx * xx + yy * yy);
				
				if (startDistance == 0)
					startDistance = distance;
				else{
					float scale = (distance / startDistance) * startScale;
					zoomTo(scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				}
			}
				
			break;
		}
		
		// Returning true keeps the rest of each gesture coming to this view.
		return true;
		
	}
}
