/*
 * Settings screen with two UITableView lists. One is built from setting_items and handled by
 * SettingItemListener; the other is built from auto_update_options and handled by
 * SettingChoiceListener. confirmLogout and confirmClearCache show a confirmation dialog that is
 * given the task to run. loadSettings starts a CheckUpdateTask.
 */
package com.ixvono;

import android.os.Bundle;

import br.com.dina.ui.widget.UITableView;

/**
 * 设置界面类。
 */
public class SettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.setting);

		getSupportActionBar().setTitle(R.string.title_setting);
		String[] settingItems = getResources().getStringArray(
				R.array.setting_items);
		UITableView tableView = (UITableView) findViewById(R.id.table);
		for (String item : settingItems)
			tableView.addBasicItem(item);
		// All rows are added before commit, and commit runs before the click listener is attached.
		tableView.commit();
		// The listener receives the same array that built the rows.
		tableView.setClickListener(new SettingItemListener(this, settingItems));

		UITableView updateTableView = (UITableView) findViewById(R.id.choice_table);
		String[] updateItems = getResources().getStringArray(
				R.array.auto_update_options);
		for (String item : updateItems)
			updateTableView.addBasicItem(item);
		updateTableView.commit();
		updateTableView.setClickListener(new SettingChoiceListener(this));
	}

	public final void confirmLogout() {
		Navigator.showConfirmDialog(this, R.string.msg_confirm_logout,
				new LogoutTask(this, this));
	}

	public final void confirmClearCache() {
		Navigator.showConfirmDialog(this, R.string.msg_confirm_clear_cache,
				new ClearCacheTask(this, this));
	}

	public final void loadSettings() {
		new CheckUpdateTask(this, this).execute();
	}
}
