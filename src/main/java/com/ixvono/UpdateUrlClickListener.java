/*
 * Download button of the update dialog, which opens the new version's URL with an ACTION_VIEW
 * intent.
 */
package com.ixvono;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixvono.model.VersionInfo;

/**
 * 设置界面更新对话框的下载按钮：用浏览器打开新版本的下载地址。
 */
final class UpdateUrlClickListener implements DialogInterface.OnClickListener {

	final CheckUpdateTask owner;

	private final VersionInfo update;

	UpdateUrlClickListener(CheckUpdateTask owner, VersionInfo update) {
		this.owner = owner;
		this.update = update;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The URL comes from the VersionInfo captured when the dialog was built.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.getUpdateUrl()));
		try {
			owner.activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Navigator.showToast(owner.activity, R.string.error_no_browser);
		}
	}
}
