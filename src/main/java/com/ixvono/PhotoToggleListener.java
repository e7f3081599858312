/*
 * Toggles the photo screen's action bar, bottom bar and caption on each single tap, using
 * controlsVisibility as the state.
 */
package com.ixvono;

import android.view.View;

import com.ixvono.widget.SingleTapListener;

final class PhotoToggleListener implements SingleTapListener {
	final SinglePhotoActivity activity;

	PhotoToggleListener(SinglePhotoActivity _activity) {
		activity = _activity;
	}

	@Override
	public final boolean onTap() {
		switch (activity.controlsVisibility) {
		case View.VISIBLE:
			activity.controlsVisibility = View.GONE;
			activity.getSupportActionBar().hide();
			activity.bottomBar.startAnimation(activity.hideAnimation);
			activity.captionView.startAnimation(activity.hideAnimation);
			// The views are set to GONE only after 200 ms, through ToggleViewsRunnable, so the
			// hide animation plays while they are still visible.
			activity.imageView.postDelayed(new ToggleViewsRunnable(this), 200L);
			break;
		case View.GONE:
			activity.controlsVisibility = View.VISIBLE;
			activity.getSupportActionBar().show();
			// When showing, the views are made visible before their animation starts, so the
			// animation can be seen.
			activity.bottomBar.setVisibility(activity.controlsVisibility);
			activity.captionView.setVisibility(activity.controlsVisibility);
			activity.bottomBar.startAnimation(activity.showAnimation);
			activity.captionView.startAnimation(activity.showAnimation);
		}
		return true;
	}
}
