package com.ixvono;

import android.content.Intent;
import android.view.View;

/**
 * 打开该用户的粉丝列表。
 */
final class FollowerListClickListener implements View.OnClickListener {

	final ProfileOfUserActivity activity;

	FollowerListClickListener(ProfileOfUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent i = new Intent(activity, UserListActivity.class);
		i.putExtra("title", activity.getString(R.string.title_fans));
		UserListActivity.setPendingSource(new FansPageLoader(activity));
		activity.startActivity(i);
	}
}
