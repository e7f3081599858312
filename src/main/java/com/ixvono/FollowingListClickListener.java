package com.ixvono;

import android.content.Intent;
import android.view.View;

/**
 * 打开该用户关注的人的列表。
 */
final class FollowingListClickListener implements View.OnClickListener {

	final ProfileOfUserActivity activity;

	FollowingListClickListener(ProfileOfUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent i = new Intent(activity, UserListActivity.class);
		i.putExtra("title", activity.getString(R.string.title_follows));
		// The loader goes through a static setter, not the Intent, and is set before the list
		// activity is started.
		UserListActivity.setPendingSource(new FollowsPageLoader(activity));
		activity.startActivity(i);
	}
}
