/*
 * Applies the current controls visibility to the gallery's bottom bar and caption, posted by
 * GalleryToggleListener after a hide.
 */
package com.ixvono;

final class GalleryVisibilityRunnable implements Runnable {
  final GalleryToggleListener listener;
  
  GalleryVisibilityRunnable(GalleryToggleListener listener) {
    this.listener = listener;
  }
  
  @Override
  public final void run() {
    // Reads controlsVisibility when it runs, so a second tap within the delay restores VISIBLE
    // instead of hiding the views.
    listener.activity.bottomBar.setVisibility(listener.activity.controlsVisibility);
    listener.activity.captionView.setVisibility(listener.activity.controlsVisibility);
  }
}
