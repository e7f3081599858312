/*
 * Loads another user's profile in the background under a loading dialog. On success it sets the
 * action bar title to the username and fills the screen through the activity's static bind
 * helpers.
 */
package com.ixvono;

import android.app.Activity;

import com.ixvono.image.DialogTask;
import com.ixvono.model.ApiException;
import com.ixvono.model.UserProfile;

/**
 * 加载另一用户的资料并填充资料界面。
 */
final class ProfileLoadTask extends DialogTask {

	final ProfileOfUserActivity activity;

	ProfileLoadTask(ProfileOfUserActivity activity, Activity context) {
		super(context, R.string.dialog_load_message);
		this.activity = activity;
	}

	@Override
	protected Object computeResult(Object... args) throws ApiException {
		// Reads the activity's userId, so it must be set before execute is called.
		return activity.apiService.getProfile(activity.userId);
	}

	@Override
	protected void onSuccess(Object result) {
		UserProfile profile = (UserProfile) result;
		activity.getSupportActionBar().setTitle(profile.getUsername());
		ProfileOfUserActivity.bindAvatar(activity, profile);
		ProfileOfUserActivity.bindName(activity, profile);
		ProfileOfUserActivity.bindDetails(activity, profile);
		ProfileOfUserActivity.bindCounts(activity, profile);
		// The loaded profile goes to bindActions as well, so the action buttons are built from the
		// same data as the rest of the screen.
		ProfileOfUserActivity.bindActions(activity, profile);
	}
}
