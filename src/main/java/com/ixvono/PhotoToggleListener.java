package com.ixvono;

import com.ixvono.widget.SingleTapListener;

/**
 * Single taps toggle the action bar, title bar and description between visible (0) and gone (8).
 */
final class PhotoToggleListener implements SingleTapListener {
	final SinglePhotoActivity activity;

	PhotoToggleListener(SinglePhotoActivity _activity) {
		activity = _activity;
	}

	@Override
	public final boolean onTap() {
		switch (activity.barState) {
		case 0:
			activity.barState = 8;
			activity.getSupportActionBar().hide();
			// Views are hidden after the 200 ms hide animation, by the posted runnable, so the
			// animation can be seen.
			activity.titleBar.startAnimation(activity.hideAnimation);
			activity.descriptionView.startAnimation(activity.hideAnimation);
			activity.imageView.postDelayed(new ToggleViewsRunnable(this), 200L);
			break;
		case 8:
			activity.barState = 0;
			activity.getSupportActionBar().show();
			// On show, views must be visible before their show animation starts.
			activity.titleBar.setVisibility(activity.barState);
			activity.descriptionView.setVisibility(activity.barState);
			activity.titleBar.startAnimation(activity.showAnimation);
			activity.descriptionView.startAnimation(activity.showAnimation);
		}
		return true;
	}
}
