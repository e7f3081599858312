/*
 * Opens the letter screen addressed to the user the profile shows, passing that user's id and
 * name.
 */
package com.ixvono;

import android.content.Intent;
import android.view.View;

import com.ixvono.model.UserProfile;

/**
 * 打开与该用户的私信对话。
 */
final class SendMessageClickListener implements View.OnClickListener {

	final ProfileOfUserActivity activity;
	/**
	 * The profile is captured when the listener is built, so the name sent is the one from that
	 * moment.
	 */
	private final UserProfile profile;

	SendMessageClickListener(ProfileOfUserActivity activity, UserProfile profile) {
		this.activity = activity;
		this.profile = profile;
	}

	@Override
	public final void onClick(View view) {
		Intent i = new Intent(activity, LetterActivity.class);
		i.putExtra("fuid", activity.userId);
		i.putExtra("fusername", profile.getUsername());
		activity.startActivity(i);
	}
}
