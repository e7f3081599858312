/*
 * Handles the second load attempt of a gallery page, which GalleryImageLoadListener starts after a
 * failure.
 */
package com.ixvono;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Extends SimpleImageLoadingListener, so it inherits the empty loading-started callback; the
 * progress bar left visible by the first attempt stays shown.
 */
final class GalleryProgressListener extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {
  final GalleryImageLoadListener owner;
  private final ProgressBar progressBar;

  GalleryProgressListener(GalleryImageLoadListener owner, ProgressBar progressBar) {
    this.owner = owner;
    this.progressBar = progressBar;
  }
  
  /**
   * Failure here only hides the progress bar and starts no further load, which ends the retry
   * chain after one extra attempt.
   */
  @Override
  public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    progressBar.setVisibility(View.GONE);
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
