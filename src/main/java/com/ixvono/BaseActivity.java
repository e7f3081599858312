package com.ixvono;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * 所有界面的基类：记录应用对象与自身，并在活动栈中登记。
 */
public abstract class BaseActivity extends SherlockActivity {

	public IxvonoApplication app;
	public Activity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (IxvonoApplication) getApplication();
		context = this;
		IxvonoApplication.pushActivity(this);
	}

	/**
	 * Pops itself, so that IxvonoApplication.finishAllActivities can end its loop.
	 */
	@Override
	public void finish() {
		IxvonoApplication.popActivity();
		super.finish();
	}

	/**
	 * 选项卡界面按返回键时，确认后退出应用。
	 */
	public void confirmExit() {
		new AlertDialog.Builder(this).setTitle(R.string.app_name)
				.setMessage(R.string.msg_confirm_exit)
				.setPositiveButton(R.string.ok, new LogoutDialogClickListener(this))
				.setNegativeButton(R.string.cancel, null).show();
	}
}
