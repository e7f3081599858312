/*
 * Opens the blog list of the user the profile shows, passing the id under uid as the profile
 * menu's blog row also does.
 */
package com.ixvono;

import android.content.Intent;
import android.view.View;

/**
 * 打开该用户的日志列表。
 */
final class TopicListClickListener implements View.OnClickListener {

	final ProfileOfUserActivity activity;

	TopicListClickListener(ProfileOfUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent i = new Intent(activity, BlogsOfUserActivity.class);
		i.putExtra("uid", activity.userId);
		activity.startActivity(i);
	}
}
