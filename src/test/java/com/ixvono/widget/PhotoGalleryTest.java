package com.ixvono.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A fling on a zoomed photo pages only from the image edge it was dragged past. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryTest {

	private static boolean fling(PhotoGallery gallery, float fromX, float toX) {
		return gallery.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0),
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0), (toX - fromX) * 10, 0);
	}

	@Test
	public void aZoomedPhotoPagesFromTheEdgeItIsDraggedPast() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		PhotoGallery gallery = new PhotoGallery(activity);
		ZoomableImageView image = new ZoomableImageView(activity);
		image.layout(0, 0, width, 400);
		image.setImageBitmap(Bitmap.createBitmap(width, 100, Bitmap.Config.ARGB_8888));
		image.zoomTo(2, 0, 0); // twice the screen's width, its left edge at the screen's left
		gallery.imageView = image;

		image.translate(10, 0); // dragged past its left edge
		assertTrue("back to the previous photo", fling(gallery, 100, 200));
		assertFalse(fling(gallery, 200, 100));
		image.translate(-width - 20, 0); // dragged past its right edge
		assertTrue("on to the next photo", fling(gallery, 200, 100));
		assertFalse(fling(gallery, 100, 200));
	}
}
