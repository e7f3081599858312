package com.ixvono;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ixvono.image.DialogTask;
import com.ixvono.model.ApiException;
import com.ixvono.model.IxvonoApi;
import com.ixvono.model.VersionInfo;

/**
 * 设置界面的检查更新：有新版本时提供下载、应用市场或以后再说，没有时提示已是最新版本。
 */
final class CheckUpdateTask extends DialogTask {

	final SettingActivity activity;

	int versionCode;

	String versionName;

	String packageName;

	CheckUpdateTask(SettingActivity activity, Activity context) {
		super(context, R.string.check_update);
		this.activity = activity;
	}

	@Override
	protected Object computeResult(Object... args) throws ApiException {
		return IxvonoApi.checkVersion(versionCode);
	}

	@Override
	protected void onSuccess(Object result) {
		VersionInfo info = (VersionInfo) result;
		if (info.isParsed()) {
			String versionDetail = activity.getString(R.string.message_update_detail, versionName,
					info.getCurrentVersion(), info.getCurrentDetail());
			new AlertDialog.Builder(activity).setTitle(R.string.title_update).setMessage(versionDetail)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton(R.string.action_download, new UpdateUrlClickListener(this, info))
					.setNeutralButton(R.string.action_market, new PackageSearchClickListener(this))
					.setNegativeButton(R.string.action_later, null).show();
		} else {
			Navigator.showToast(activity, R.string.msg_no_update);
		}
	}

	@Override
	protected void onBeforeExecute() {
		try {
			PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
			packageName = packageInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			versionCode = Integer.MAX_VALUE;
			versionName = "UNKOWN";
			packageName = activity.getPackageName();
		}
	}
}
