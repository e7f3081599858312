package com.ixvono;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

/**
 * 从搜索界面的菜单打开高级搜索。
 */
final class AdvancedSearchMenuListener implements MenuItem.OnMenuItemClickListener {

	final SearchActivity activity;

	AdvancedSearchMenuListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		activity.startActivity(new Intent(activity, AdvancedSearchActivity.class));
		return true;
	}
}
