package com.ixvono;

import android.app.Activity;

/**
 * Avatar upload, which also clears the avatar cache after a success so the new avatar is shown.
 */
final class UploadAvatarTask extends UploadNotificationTask {
	final UploadAvatarActivity avatarActivity;

	public UploadAvatarTask(UploadAvatarActivity _activity, Activity paramActivity, int paramInt) {
		super(_activity, paramActivity, paramInt);
		avatarActivity = _activity;
	}

	@Override
	protected final void onSuccess(Object paramObject) {
		// The parent's result notification is posted first.
		super.onSuccess(paramObject);
		((IxvonoApplication) avatarActivity.getApplication()).clearAvatarCache();
	}
}
