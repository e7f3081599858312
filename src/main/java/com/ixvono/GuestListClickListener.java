/*
 * Opens the user list screen titled as visitors, fed by a visitors loader for the user the profile
 * shows.
 */
package com.ixvono;

import android.content.Intent;
import android.view.View;

/**
 * 打开该用户的访客列表。
 */
final class GuestListClickListener implements View.OnClickListener {

	final ProfileOfUserActivity activity;

	GuestListClickListener(ProfileOfUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent i = new Intent(activity, UserListActivity.class);
		i.putExtra("title", activity.getString(R.string.title_visitors));
		// The loader is set statically before startActivity, because the intent itself carries
		// only the title.
		UserListActivity.setPendingSource(new VisitorsPageLoader(activity));
		activity.startActivity(i);
	}
}
