/*
 * Follows the first attempt to display a photo. It shows the progress bar while loading; on
 * completion it hides the bar and sets the caption from the photo's HTML title. Any failure starts
 * exactly one more display attempt through PhotoImageLoadFailureListener, which does not retry
 * again.
 */
package com.ixvono;

import android.os.SystemClock;
import android.text.Html;
import android.view.View;

import com.ixvono.model.Photo;

final class PhotoImageLoadListener implements com.nostra13.universalimageloader.core.assist.ImageLoadingListener {
	final LoadPhotoTask task;
	private final Photo photo;

	PhotoImageLoadListener(LoadPhotoTask _task, Photo _photo) {
		task = _task;
		photo = _photo;
	}

	@Override
	public final void onLoadingStarted(String imageUri, android.view.View view) {
		task.activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoadingFailed(String imageUri, android.view.View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		// Only out-of-memory failures clear both application image caches and pause for a second;
		// any other failure type retries at once.
		if (failReason.getType().compareTo(com.nostra13.universalimageloader.core.assist.FailReason.FailType.OUT_OF_MEMORY) == 0) {
			// free the image caches before retrying once
			IxvonoApplication.getAvatarLoader(task.activity.context).clearCache();
			IxvonoApplication.getPictureLoader(task.activity.context).clearCache();
			SystemClock.sleep(1000L);
		}
		// The retry uses a different listener, so a second failure ends the chain instead of
		// looping.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(photo.getFilePath(), task.activity.imageView,
				new PhotoImageLoadFailureListener(this));
	}

	@Override
	public final void onLoadingComplete(String imageUri, android.view.View view, android.graphics.Bitmap loadedImage) {
		task.activity.progressBar.setVisibility(View.GONE);
		task.activity.captionView.setText(Html.fromHtml(photo.getTitle()));
	}

	@Override
	public final void onLoadingCancelled(String imageUri, android.view.View view) {
		task.activity.progressBar.setVisibility(View.GONE);
	}
}
