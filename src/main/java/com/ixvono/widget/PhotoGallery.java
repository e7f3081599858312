/*
 * A Gallery that shares horizontal gestures with a zoomable image: when the scaled image fits the
 * screen, flings and scrolls page through items as usual, and when it is wider they pan the image
 * until one of its edges reaches the screen, after which the gallery pages. Two-finger moves zoom
 * the image, and every path is skipped while imageView is null. The screen size read at init is
 * the bound all edge checks use.
 */
package com.ixvono.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.Gallery;

public class PhotoGallery extends Gallery {

	private GestureDetector gestureDetector;
	private TouchMode touchMode;
	private float startDistance, startScale;
	//屏幕的宽度
	private int screenWidth, screenHeight;
	
	TapListener callback;
	
	ZoomableImageView imageView;
	
	public PhotoGallery(Context context) {
		super(context);
		init(context);
	}

	public PhotoGallery(Context context, AttributeSet attrs ) {
		super(context, attrs);
		init(context);
	}
	
	public PhotoGallery(Context context, AttributeSet attrs, int defStyle ) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		gestureDetector = new GestureDetector(new GalleryGestureListener(this));
		
		// The context must be an Activity, since the screen size is read from its window manager.
		screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
		imageView = null;
		
	}
	
	public final void setCallback(TapListener callback) {
		this.callback = callback;
	}
	
	/**
	 * 判断是左滑动还是右滑动
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	                float velocityY) {
		
		if (imageView == null)
			return true;
		float xOff = e2.getX()-e1.getX();
		//当滑动很小时，防止图片的抖动
		if (Math.abs(xOff) < 50) return false;
		
		// 获取放大的图片的宽度
		float sWidth = imageView.getBitmapWidth() * imageView.getCurrentScale();
		
		int keyCode;
		// 图片没有放大或者放大没有超出边界
		if((int) sWidth <= screenWidth){
			// 向左滑动表示选择项的Index增加
			keyCode = xOff>0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
			// Paging works by sending a directional key to the Gallery; a rightward fling (xOff >
			// 0) sends DPAD_LEFT.
			this.onKeyDown(keyCode, null);
			
		} else {
			Matrix matrix = imageView.getImageMatrix();
			float[] values = new float[9];
			matrix.getValues(values);
			// MTRANS_X is the image's left edge in view coordinates, and left plus sWidth is its
			// right edge.
			float left = values[Matrix.MTRANS_X];
			
			Rect rect = new Rect();
			imageView.getGlobalVisibleRect(rect);
			if (xOff > 0) {
				keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
				// Pages back only when the view is not flush with the screen's right edge or the
				// scaled image's left edge has been dragged into the screen, as in onScroll.
				// Otherwise returns false and stays on this photo.
				if (rect.right < screenWidth || left > 0) {
					//  判断是否在ImageView的最左边
					this.onKeyDown(keyCode, null);
				} else {
					return false;
				}
			} else {
				// 判断是否在ImageView的最右边
				if (rect.left <= 0 && !(left+sWidth < screenWidth))
					return false;
				else {
					// Reached when the view's left edge is inside the screen or the image's right
					// edge has come inside it; otherwise the leftward fling returned false and
					// stays on this photo.
					keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
					this.onKeyDown(keyCode, null);
				}
			}
		}
		
		return true;
	}
	
	/**
	 * 判断左右滑动前判断当前图片是否大于DisplayView
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		if (imageView == null)
			return false;
		// 图片被放大后的高度
		float sHeight = imageView.getBitmapHeight() * imageView.getCurrentScale();
		float sWidth = imageView.getBitmapWidth() * imageView.getCurrentScale();

		// 图片没有放大或者放大没有超出边界
		if((int) sWidth <= screenWidth && (int) sHeight<=screenHeight){
			return super.onScroll(e1, e2, distanceX, distanceY);
		} else {
			
			/**
			 * 水平方向上移动的距离小于10时直接平移图片
			 */
			if (Math.abs(distanceX) < 10) {
				// GestureDetector distances are previous minus current position, so negating them
				// moves the image with the finger.
				imageView.translate(-distanceX, -distanceY);
			} else {
				Matrix matrix = imageView.getImageMatrix();
				float[] values = new float[9];
				matrix.getValues(values);
				float left = values[Matrix.MTRANS_X];
				
				Rect rect = new Rect();
				imageView.getGlobalVisibleRect(rect);
				// A leftward drag (distanceX > 0) pans while the view touches the left edge and
				// the image still extends past the screen's right edge, otherwise the Gallery
				// scrolls; a rightward drag mirrors this with the image's left edge.
				if (distanceX > 0) {
					// 判断是否在ImageView的最左边
					if (rect.left <= 0 && !(left+sWidth < screenWidth)) {
						imageView.translate(-distanceX, -distanceY);
					} else {
						super.onScroll(e1, e2, distanceX, distanceY);
					}
				} else if (distanceX < 0) {
					// 判断是否在ImageView的最右边
					if (rect.right >= screenWidth && !(left > 0)) {
						imageView.translate(-distanceX, -distanceY);
					} else {
						super.onScroll(e1, e2, distanceX, distanceY);
					}
				} else {
					imageView.translate(-distanceX, -distanceY);
				}
			}
		}
        return false;
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (imageView == null)
			return true;
		gestureDetector.onTouchEvent(event);
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN: 
			touchMode = TouchMode.DRAG;
			startDistance = 0;
			// The scale at touch-down is the base a later pinch multiplies from.
			startScale = imageView.getCurrentScale();
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN: 
			touchMode = TouchMode.ZOOM;
			break;
		case MotionEvent.ACTION_UP:
			touchMode = TouchMode.NONE;
			// Lifting the last finger slides the image back within bounds over 200 ms.
			imageView.centerImage(200);
			break;
		case MotionEvent.ACTION_POINTER_UP: 
			touchMode = TouchMode.NONE;
			// Resetting startDistance makes the next pinch record a fresh finger spread instead of
			// reusing the old one.
			startDistance = 0;
			startScale = imageView.getCurrentScale();
			break;
		case MotionEvent.ACTION_MOVE: 
			switch (touchMode) { 
			case DRAG: 
				break;
			case ZOOM:
				float xx = event.getX(0) - event.getX(1);
				float yy = event.getY(0) - event.getY(1);
				float distance = (float) Math.sqrt(xx * xx + yy * yy);
				// The first pinch move only records the finger spread; later moves scale by its
				// ratio, e.g. a spread going from 100 to 150 px at startScale 1 zooms to 1.5 about
				// the midpoint.
				if (startDistance == 0)
					startDistance = distance;
				else {
					float scale = (distance / startDistance) * startScale;
					imageView.zoomTo(scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				}
				break;
			case NONE:
				// With no active mode, moves are consumed here and not passed to the Gallery.
				return true;
			}
			break;
		}

		return super.onTouchEvent(event);
	}
	
	@Override 
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
		// Any listener set from outside is wrapped in a GalleryItemSelectListener given this
		// gallery.
		super.setOnItemSelectedListener(new GalleryItemSelectListener(this, listener));
	}
	
}
