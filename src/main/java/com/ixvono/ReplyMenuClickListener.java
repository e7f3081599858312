/*
 * Menu handler that calls ReplyActivity.openNewTopic with a null second argument and reports the
 * click as handled.
 */
package com.ixvono;

import com.actionbarsherlock.view.MenuItem;

/**
 * 菜单“发表新话题”：打开输入界面。
 */
final class ReplyMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final ReplyActivity activity;

	ReplyMenuClickListener(ReplyActivity _activity) {
		activity = _activity;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		ReplyActivity.openNewTopic(activity, null);
		return true;
	}
}
