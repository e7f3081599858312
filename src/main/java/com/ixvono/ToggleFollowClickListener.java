/*
 * Follow button handler that runs a ToggleFollowTask. The following flag records the state when
 * the button was bound and decides between follow and unfollow.
 */
package com.ixvono;

import android.view.View;

/**
 * 关注或取消关注该用户。
 */
final class ToggleFollowClickListener implements View.OnClickListener {

	final ProfileOfUserActivity activity;
	final boolean following;

	ToggleFollowClickListener(ProfileOfUserActivity activity, boolean following) {
		this.activity = activity;
		this.following = following;
	}

	@Override
	public final void onClick(View view) {
		new ToggleFollowTask(this, activity).execute();
	}
}
