/*
 * Sends the user to an app market search for the update task's package name; if no activity
 * handles that link, a toast says so instead.
 */
package com.ixvono;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PackageSearchClickListener implements DialogInterface.OnClickListener {
	final CheckUpdateTask owner;

	PackageSearchClickListener(CheckUpdateTask _owner) {
		owner = _owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(new StringBuilder().append("market://search?q=pname:")
				.append(owner.packageName).toString());
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		try {
			owner.activity.startActivity(intent);
			return;
		} catch (ActivityNotFoundException e) {
		}
		Navigator.showToast(owner.activity, R.string.market_not_found);
	}
}
