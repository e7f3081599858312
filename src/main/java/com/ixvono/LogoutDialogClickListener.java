/*
 * Dialog listener that ignores which button was pressed and asks the application to log out and
 * exit.
 */
package com.ixvono;

import android.content.DialogInterface;

final class LogoutDialogClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	LogoutDialogClickListener(BaseActivity _activity) {
		activity = _activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		((IxvonoApplication) activity.getApplication()).logoutAndExit();
	}
}
