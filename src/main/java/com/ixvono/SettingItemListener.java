/*
 * Dispatches setting rows by index: row 0 opens the input screen for feedback, row 1 runs
 * loadSettings, row 2 asks to clear the cache and row 3 asks to log out.
 */
package com.ixvono;

import android.content.Intent;

import br.com.dina.ui.widget.UITableView;

/**
 * 设置列表的点击处理：按行号（setting_items 的顺序）执行意见反馈、检查更新、清除缓存、退出登录。
 */
final class SettingItemListener implements UITableView.ClickListener {

	final SettingActivity activity;

	private final String[] items;

	SettingItemListener(SettingActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(int index) {
		// An index past 3 matches no case and does nothing.
		switch (index) {
		case 0:
			Intent intent = new Intent(activity, InputActivity.class);
			// The input screen's title is the tapped row's own caption from items.
			intent.putExtra("title", items[index]);
			// The feedback sender is registered statically before the screen starts, in the same
			// way as UserListActivity's pending source.
			InputActivity.setCallback(new FeedbackSender(activity));
			activity.startActivity(intent);
			break;
		case 1:
			activity.loadSettings();
			break;
		case 2:
			activity.confirmClearCache();
			break;
		case 3:
			activity.confirmLogout();
			break;
		}
	}
}
