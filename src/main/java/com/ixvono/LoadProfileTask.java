/*
 * Fetches the signed-in user's profile in the background under a loading dialog. On success it
 * stores the profile on the account and then fills the own profile page's title, avatar, name,
 * menu and buttons.
 */
package com.ixvono;

import android.app.Activity;

import com.ixvono.image.DialogTask;
import com.ixvono.model.ApiException;
import com.ixvono.model.UserProfile;

/**
 * 加载当前用户的资料，缓存在帐户中后填充个人主页。
 */
final class LoadProfileTask extends DialogTask {

	final ProfileOfSelfActivity activity;

	LoadProfileTask(ProfileOfSelfActivity activity, Activity context) {
		super(context, R.string.dialog_load_message);
		this.activity = activity;
	}

	@Override
	protected Object computeResult(Object... args) throws ApiException {
		// Uses the activity's userId, so that id must be set before the task is executed.
		return activity.api.getProfile(activity.userId);
	}

	@Override
	protected void onSuccess(Object result) {
		UserProfile profile = (UserProfile) result;
		activity.api.setProfile(profile);
		activity.setActionBarTitle(profile.getUsername());
		activity.bindAvatar(profile);
		activity.setNameText(profile);
		// The menu and buttons are set up only here, after a profile has arrived.
		activity.setupMenu();
		activity.bindButtons();
	}
}
