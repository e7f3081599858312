/*
 * Menu listener that opens the blog author's profile using the authorId that BlogLoadTask copies
 * into the activity once the blog has loaded.
 */
package com.ixvono;

import com.actionbarsherlock.view.MenuItem;

/**
 * Opens the blog author's profile.
 */
final class AuthorProfileMenuListener implements MenuItem.OnMenuItemClickListener {
	final BlogActivity activity;

	AuthorProfileMenuListener(BlogActivity _activity) {
		activity = _activity;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		Navigator.openProfile(activity, activity.authorId);
		return true;
	}
}
