package com.ixvono;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Listener for the single retry; hides the progress bar whether the load fails, completes or
 * stops.
 */
final class GalleryProgressListener extends com.b.a.b.a.i {
  final GalleryImageLoadListener owner;
  private final ProgressBar progressBar;

  GalleryProgressListener(GalleryImageLoadListener owner, ProgressBar progressBar) {
    this.owner = owner;
    this.progressBar = progressBar;
  }
  
  @Override
  public final void a(com.b.a.b.a.a_2 failReason) {
    progressBar.setVisibility(View.GONE);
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
