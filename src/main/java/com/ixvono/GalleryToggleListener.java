/*
 * Toggles the gallery's controls on each tap. It flips activity.controlsVisibility and shows or
 * hides the action bar, bottom bar and caption with their animations.
 */
package com.ixvono;

import android.view.View;

import com.ixvono.widget.TapListener;

final class GalleryToggleListener implements TapListener {
  final GalleryActivity activity;
  
  GalleryToggleListener(GalleryActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final boolean handleTap() {
    // Only GONE and VISIBLE are handled; any other value leaves everything unchanged but the tap
    // is still consumed.
    switch (activity.controlsVisibility) {
      case View.GONE:
        // When showing, the views are made visible before their animation starts, so the show
        // animation is seen.
        activity.controlsVisibility = View.VISIBLE;
        activity.getSupportActionBar().show();
        activity.bottomBar.setVisibility(activity.controlsVisibility);
        activity.captionView.setVisibility(activity.controlsVisibility);
        activity.bottomBar.startAnimation(activity.showAnimation);
        activity.captionView.startAnimation(activity.showAnimation);
        break;
      case View.VISIBLE:
        activity.controlsVisibility = View.GONE;
        activity.getSupportActionBar().hide();
        activity.bottomBar.startAnimation(activity.hideAnimation);
        activity.captionView.startAnimation(activity.hideAnimation);
        // Hide the views once the hide animation has run
        activity.gallery.postDelayed(new GalleryVisibilityRunnable(this), 200L);
    }
    return true;
  }
}
