/*
 * An ImageView drawn through baseMatrix followed by suppMatrix, where pans and zooms change only
 * suppMatrix and the current scale is read from it. setImageBitmap sets the smallest scale, at
 * most 1, at which the whole bitmap fits the screen area; zoomTo clamps between that and maxScale;
 * centerImage centres the image on an axis where it is smaller than the view and closes any edge
 * gap where it is larger. Animated pans and zooms run as ScrollAnimation and ZoomAnimation posted
 * to handler.
 */
package com.ixvono.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.lang.reflect.Field;

/**
 * 支持缩放的图片显示
 * @param viewWidth 显示View的宽度
 * @param baseMatrix 所显示 的Bitmap的基Matrix
 * @param suppMatrix 所显示 的Bitmap的补充Matrix
 * @param bitmap 当前显示的bitmap
 * @param maxScale 最大缩放比例
 * @param minScale 最小缩放比例
 * @param handler 处理图片的类
 */
public class ZoomableImageView extends ImageView {

	protected Matrix baseMatrix = new Matrix();
	protected Matrix suppMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	float minScale;
	protected Bitmap bitmap = null;
	int viewWidth = -1, viewHeight = -1;
	float maxScale = 2;
	
	protected Handler handler = new Handler();
	/**
	 * Offsets already applied by the running ScrollAnimation.
	 */
	float lastDx = 0, lastDy = 0;
	
	/**
	 * @param context The context
	 */
	public ZoomableImageView(Context context) {
		super(context);
		
		initView(context);
	}
	
	public ZoomableImageView(Context context, AttributeSet attrs ) {
		super(context, attrs);
		
		initView(context);
	}
	
	private void initView(Context context) {
		setScaleType(ScaleType.MATRIX);
		
		// The status bar height is read from a platform resource by reflection; if any step fails
		// it stays 0 and the full screen height is used.
		int statusBarHeight = 0;
		try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("status_bar_height");
            int id = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(id);
           
		}catch (Exception e){}
		
        // The context must be an Activity; the view size comes from the display, not from layout.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        viewHeight = dm.heightPixels - statusBarHeight;
        viewWidth = dm.widthPixels;
	}
	
	private Matrix buildDisplayMatrix() {
		 // displayMatrix is reused on each call, so the returned matrix changes on the next call.
		 Matrix m = this.displayMatrix; //将对象中的baseMatrix赋值到临时m中

         m.set(this.baseMatrix);
         
         //叠加在捕获触屏事件时同步更新的suppMatrix
         m.postConcat(this.suppMatrix); 
         
		return m;
	}
	
	/**
	 * 返回Bitmap的宽度
	 * @return 当前显示Bitmap宽度
	 */
	public final int getBitmapWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}
	
	/**
	 * 图片居中显示
	 * @param animationDuration
	 */
	protected final void centerImage(float animationDuration) {
		
		if (bitmap == null) {
			return;
		}

		/****一： 根据当前状态建立匹配显示该图片的矩阵 ****/
		Matrix m = buildDisplayMatrix();

		//创建一个跟bitmap大小相符的矩形
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		//把矩形映射到Matrix经过变换后的一个新的矩阵集合中rect
		m.mapRect(rect);

		/****二： 计算y方向的新的距离 ****/
		float height = rect.height();
		// Example: viewHeight 800, mapped height 600 and top 50 give deltaY = (800 - 600) / 2 - 50
		// = 50, moving the top to 100.
		float deltaY = 0;
		//如果比控件的高度小
		if (height < viewHeight) {
			//新行数就取(控件的高度-新图像的高度)/2-原行数;
			deltaY = (viewHeight - height) / 2 - rect.top;
		} else if (rect.top > 0) {
			// When taller than the view, a top edge below 0 or a bottom edge above viewHeight is
			// moved back to the view edge.
			deltaY = -rect.top; //向上移动 -rect.top 个像素
		} else if (rect.bottom < viewHeight) {
			deltaY = viewHeight - rect.bottom;
		}
		
		/*****三： 计算x方向的新的距离*****/
		float width = rect.width();
		float deltaX = 0;
		if (width < viewWidth) {
			deltaX = (viewWidth - width) / 2 - rect.left;
		} else if (rect.left > 0) {
			deltaX = -rect.left;
		} else if (rect.right < viewWidth) { 
			deltaX = viewWidth - rect.right;
		}
		
		// A zero duration, as zoomTo passes, moves at once; otherwise the move is split into
		// per-ms steps for ScrollAnimation.
		if (animationDuration == 0) {
			translate(deltaX, deltaY);
		} else {
			long startTime = System.currentTimeMillis();
			// Reset because ScrollAnimation applies only the difference from these values.
			lastDx = 0;
			lastDy = 0;
			handler.post(new ScrollAnimation(this, animationDuration, startTime, deltaX/animationDuration, deltaY/animationDuration));
		}
	}
	
	/**
	 * 平移
	 * @param dx 
	 * @param dy
	 */
	public final void translate(float dx, float dy) {
		//补充矩阵移动dx,dy个像素
		suppMatrix.postTranslate(dx, dy);
		//将Matrix设置到imageView中
		setImageMatrix(buildDisplayMatrix());
	}
	
	/**
	 * 放大或缩小到指定维度
	 * @param zoomLevel 缩放率 
	 * @param focalX 焦点X坐标
	 * @param focalY 焦点Y坐标
	 */
	protected final void zoomTo(float zoomLevel, float focalX, float focalY) {
		
		// Clamping comes first; e.g. a pinch asking for 3 with maxScale 2 zooms to 2.
		if (zoomLevel > maxScale) {
			zoomLevel = maxScale;
		} else if (zoomLevel < minScale) {
			zoomLevel = minScale;
		}
		
		// postScale multiplies the current scale, so the factor is target over current; e.g. from
		// 0.5 to 1 it is 2.
		float scaleFactor = zoomLevel/getCurrentScale();
		suppMatrix.postScale(scaleFactor, scaleFactor, focalX, focalY);
		setImageMatrix(buildDisplayMatrix());
		centerImage(0);
	}
	
	/**
	 * 返回Bitmap的高度
	 * @return 当前显示Bitmap高度
	 */
	public final int getBitmapHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	/**
	 * 动画缩放到制定等级
	 * @param zoomLevel 缩放率 
	 * @param focalX 焦点X坐标
	 * @param focalY 焦点Y坐标
	 */
	protected final void animateZoomTo(float zoomLevel, float focalX, float focalY) {
		// The step spreads the change over 200 ms, the length ZoomAnimation uses; e.g. 0.5 to 2
		// gives 0.0075 per ms, reaching 1.25 at 100 ms.
		float zoom = (zoomLevel - getCurrentScale()) / 200;
		float startScale = getCurrentScale();
		long startTime = System.currentTimeMillis();
		handler.post(new ZoomAnimation(this, startTime, startScale, zoom, focalX, focalY));
	}
	
	public final float getMinScale() {
		return minScale;
	}
	
	/**
	 * 获取最大缩放比率
	 * @return
	 */
	public final float getMaxScale() {
		return maxScale;
	}
	
	/**
	 * 获取当前的缩放比率
	 * @return
	 */
	protected final float getCurrentScale() {
		// Only suppMatrix is read; any scale in baseMatrix is not included.
		suppMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A fresh back press is tracked so onKeyUp can decide whether it resets the zoom.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			event.startTracking();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing back while zoomed above 1 zooms back to 1 about the centre and consumes the
		// key; otherwise normal back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled() && getCurrentScale() > 1) {
			zoomTo(1, getWidth() / 2.0F, getHeight() / 2.0F);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		super.setImageBitmap(bitmap);
		
		if (bitmap != null) {
			//确定较大边
			minScale = Math.min((float)viewWidth/this.bitmap.getWidth(), (float)viewHeight/this.bitmap.getHeight());
			if (minScale > 1) minScale = 1;
			// minScale must be set before this call because zoomTo clamps to it.
			this.zoomTo(minScale, 0, 0);
		}
	}
}
