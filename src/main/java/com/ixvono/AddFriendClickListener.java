package com.ixvono;

import android.content.Intent;
import android.view.View;

/**
 * 加为好友：在输入界面写下附言后关注该用户。
 */
final class AddFriendClickListener implements View.OnClickListener {

	final ProfileOfUserActivity activity;

	AddFriendClickListener(ProfileOfUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, InputActivity.class);
		intent.putExtra("title", activity.getString(R.string.action_add_friend));
		InputActivity.setCallback(new FriendNoteSender(activity));
		activity.startActivityForResult(intent, 0);
	}
}
