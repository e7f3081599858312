/*
 * Listener for the second display attempt made after a failure. Whether loading completes, fails
 * or is cancelled, it only hides the progress bar, so no further retry is started from here.
 */
package com.ixvono;

import android.view.View;

final class PhotoImageLoadFailureListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {
	final PhotoImageLoadListener listener;

	PhotoImageLoadFailureListener(PhotoImageLoadListener _listener) {
		listener = _listener;
	}

	@Override
	public final void onLoadingFailed(String imageUri, android.view.View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		listener.task.activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingComplete(String imageUri, android.view.View view, android.graphics.Bitmap loadedImage) {
		listener.task.activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingCancelled(String imageUri, android.view.View view) {
		listener.task.activity.progressBar.setVisibility(View.GONE);
	}
}
