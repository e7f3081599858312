/*
 * Tracks the first load attempt of a gallery page. It shows the progress bar when loading starts
 * and hides it on completion or cancel. After a failure it starts a second load with
 * GalleryProgressListener, which does not retry, so each page is tried at most twice.
 */
package com.ixvono;

import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;

import com.ixvono.widget.ZoomableImageView;

final class GalleryImageLoadListener implements com.nostra13.universalimageloader.core.assist.ImageLoadingListener {
  final GalleryAdapter adapter;
  private final ProgressBar progressBar;
  private final String url;
  private final ZoomableImageView imageView;
  
  GalleryImageLoadListener(GalleryAdapter adapter, ProgressBar progressBar, String url, ZoomableImageView imageView) {
    this.adapter = adapter;
    this.progressBar = progressBar;
    this.url = url;
    this.imageView = imageView;
  }
  
  @Override
  public final void onLoadingStarted(String imageUri, View view) {
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    // On out of memory, clear both image caches before retrying once
    if(failReason.getType().compareTo(com.nostra13.universalimageloader.core.assist.FailReason.FailType.OUT_OF_MEMORY) == 0) {
      IxvonoApplication.getAvatarLoader(adapter.context).clearCache();
      IxvonoApplication.getPictureLoader(adapter.context).clearCache();
      // Waits one second after clearing both caches, before the retry below.
      SystemClock.sleep(1000);
    }
    // The retry runs for every failure type, not just out of memory; its listener only hides the
    // progress bar.
    adapter.imageStore.displayImage(url, imageView, new GalleryProgressListener(this, progressBar));
  }

  @Override
  public final void onLoadingComplete(String imageUri, View view, android.graphics.Bitmap loadedImage) {
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public final void onLoadingCancelled(String imageUri, View view) {
    progressBar.setVisibility(View.GONE);
  }
}
