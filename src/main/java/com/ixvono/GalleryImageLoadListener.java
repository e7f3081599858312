package com.ixvono;

import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;

import com.ixvono.widget.ZoomableImageView;

/**
 * Tracks an image load: shows the progress bar at start, hides it when done, retries once on
 * failure.
 */
final class GalleryImageLoadListener implements com.b.a.b.a.c {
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
  public final void a() {
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public final void a(com.b.a.b.a.a_2 failReason) {
    // On out of memory, clear both image caches before retrying once
    if(failReason.compareTo(com.b.a.b.a.a_2.OUT_OF_MEMORY) == 0) {
      IxvonoApplication.getAvatarLoader(adapter.context).clearCache();
      IxvonoApplication.getPictureLoader(adapter.context).clearCache();
      SystemClock.sleep(1000);
    }
    // The retry uses a listener that hides the progress bar on any outcome and does not retry
    // again.
    adapter.imageStore.a(url, imageView, new GalleryProgressListener(this, progressBar));
  }

  @Override
  public final void b() {
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public final void c() {
    progressBar.setVisibility(View.GONE);
  }
}
