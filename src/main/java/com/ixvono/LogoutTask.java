/*
 * Ends the session on the server under a progress dialog. Once that call returns, it drops the
 * saved account, stops notices, closes every screen and opens login.
 */
package com.ixvono;

import android.app.Activity;

import com.ixvono.image.DialogTask;
import com.ixvono.model.ApiException;

/**
 * 在服务器上结束会话，然后清除登录信息、停止通知，关闭所有界面并打开登录界面。
 */
final class LogoutTask extends DialogTask {

	final SettingActivity host;

	LogoutTask(SettingActivity host, Activity activity) {
		super(activity, R.string.logout);
		this.host = host;
	}

	@Override
	protected Object computeResult(Object... args) throws ApiException {
		host.app.getAccount().logout();
		return null;
	}

	@Override
	protected void onSuccess(Object result) {
		// Local state is cleared only in onSuccess, after the server logout call has returned.
		host.app.clearAccount();
		host.app.stopNotices();
		IxvonoApplication.finishAllActivities();
		Navigator.startActivityWithExtras(host, LoginActivity.class, null);
	}
}
