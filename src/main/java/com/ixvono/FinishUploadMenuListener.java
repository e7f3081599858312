package com.ixvono;

import com.actionbarsherlock.view.MenuItem;

final class FinishUploadMenuListener implements MenuItem.OnMenuItemClickListener {
	final UploadPhotoActivity activity;

	FinishUploadMenuListener(UploadPhotoActivity _activity) {
		activity = _activity;
	}

	/**
	 * uploadPhoto runs before the result is set and the activity finishes; -1 is RESULT_OK.
	 */
	public final boolean onMenuItemClick(MenuItem paramMenuItem) {
		activity.uploading = true;
		activity.uploadPhoto();
		activity.setResult(-1);
		activity.finish();
		return true;
	}
}
