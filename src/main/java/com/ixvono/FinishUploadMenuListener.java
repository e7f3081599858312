/*
 * Marks the activity as uploading, starts its photo upload, then returns RESULT_OK to the caller
 * and closes the screen.
 */
package com.ixvono;

import android.app.Activity;

import com.actionbarsherlock.view.MenuItem;

final class FinishUploadMenuListener implements MenuItem.OnMenuItemClickListener {
	final UploadPhotoActivity activity;

	FinishUploadMenuListener(UploadPhotoActivity _activity) {
		activity = _activity;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		activity.uploading = true;
		activity.uploadPhoto();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		return true;
	}
}
