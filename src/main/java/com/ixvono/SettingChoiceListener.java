/*
 * Click handler for the auto-update option that saves the chosen row into the client preferences.
 */
package com.ixvono;

import android.content.Context;

import br.com.dina.ui.widget.UITableView;

/**
 * 自动更新选项的点击处理：记住所选的一项（第 0 项为启动时自动检查更新）。
 */
final class SettingChoiceListener implements UITableView.ClickListener {

	final SettingActivity activity;

	SettingChoiceListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int index) {
		activity.getSharedPreferences("client", Context.MODE_PRIVATE).edit()
				.putBoolean("auto_update", index == 0).commit();
	}
}
