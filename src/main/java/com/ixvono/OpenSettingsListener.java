/*
 * Menu item handler on a profile page that starts the settings screen.
 */
package com.ixvono;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

/**
 * 从个人主页的菜单打开设置界面。
 */
final class OpenSettingsListener implements MenuItem.OnMenuItemClickListener {

	final ProfileActivity activity;

	OpenSettingsListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		activity.startActivity(new Intent(activity, SettingActivity.class));
		// Returning true reports the menu click as handled.
		return true;
	}
}
