/*
 * Menu listener that opens PhotoReplyActivity for the current photo, passing its id under
 * "photoId" and returning true to mark the click handled.
 */
package com.ixvono;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ReplyPhotoMenuListener implements MenuItem.OnMenuItemClickListener {
	final SinglePhotoActivity activity;

	ReplyPhotoMenuListener(SinglePhotoActivity _activity) {
		activity = _activity;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		Intent intent = new Intent(activity, PhotoReplyActivity.class);
		intent.putExtra("photoId", activity.photoId);
		activity.startActivity(intent);
		return true;
	}
}
