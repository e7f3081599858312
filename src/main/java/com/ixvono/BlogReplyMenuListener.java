/*
 * Menu listener that starts BlogReplyActivity with the current blog's id under the "blogId" extra,
 * and returns true to report the click as handled.
 */
package com.ixvono;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class BlogReplyMenuListener implements MenuItem.OnMenuItemClickListener {
	final BlogActivity activity;

	BlogReplyMenuListener(BlogActivity _activity) {
		activity = _activity;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		Intent intent = new Intent(activity, BlogReplyActivity.class);
		intent.putExtra("blogId", activity.blogId);
		activity.startActivity(intent);
		return true;
	}
}
