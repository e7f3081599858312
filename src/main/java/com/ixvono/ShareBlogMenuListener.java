package com.ixvono;

import com.actionbarsherlock.view.MenuItem;

/**
 * Despite its name, this opens the blog author's profile.
 */
final class ShareBlogMenuListener implements MenuItem.OnMenuItemClickListener {
	final BlogActivity activity;

	ShareBlogMenuListener(BlogActivity _activity) {
		activity = _activity;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		Navigator.openProfile(activity, activity.authorId);
		return true;
	}
}
