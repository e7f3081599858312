package com.ixvono;

import android.content.Intent;
import android.view.View;

import com.ixvono.model.UserProfile;

/**
 * 点击用户头像时显示大头像。
 */
final class BigAvatarClickListener implements View.OnClickListener {

	final ProfileOfUserActivity activity;
	private final UserProfile profile;

	BigAvatarClickListener(ProfileOfUserActivity activity, UserProfile profile) {
		this.activity = activity;
		this.profile = profile;
	}

	@Override
	public final void onClick(View view) {
		Intent i = new Intent(activity, OriginalImageActivity.class);
		i.putExtra("url", profile.getBigAvatar());
		activity.startActivity(i);
	}
}
