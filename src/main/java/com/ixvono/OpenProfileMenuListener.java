/*
 * Menu listener that opens the profile of the photo's owner, using the ownerId that LoadPhotoTask
 * stores once the photo loads.
 */
package com.ixvono;

import com.actionbarsherlock.view.MenuItem;

final class OpenProfileMenuListener implements MenuItem.OnMenuItemClickListener {
	final SinglePhotoActivity activity;

	OpenProfileMenuListener(SinglePhotoActivity _activity) {
		activity = _activity;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		Navigator.openProfile(activity, activity.ownerId);
		return true;
	}
}
