/*
 * Upload task for avatars: after the normal success notification from the parent class, it clears
 * the application's avatar cache.
 */
package com.ixvono;

import android.app.Activity;

final class UploadAvatarTask extends UploadNotificationTask {
	final UploadAvatarActivity avatarActivity;

	public UploadAvatarTask(UploadAvatarActivity _activity, Activity activity, int id) {
		super(_activity, activity, id);
		avatarActivity = _activity;
	}

	@Override
	protected final void onSuccess(Object result) {
		super.onSuccess(result);
		((IxvonoApplication) avatarActivity.getApplication()).clearAvatarCache();
	}
}
