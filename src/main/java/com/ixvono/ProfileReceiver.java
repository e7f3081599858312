/*
 * Broadcast receiver for a profile page. The intent is never inspected, so any delivered broadcast
 * switches the notices button to the new-notices caption, which NoticesClickListener later resets.
 */
package com.ixvono;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到新通知时在个人主页的通知按钮上标出。
 */
final class ProfileReceiver extends BroadcastReceiver {

	final ProfileActivity activity;

	ProfileReceiver(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.thirdButton.setText(R.string.notices_new);
	}
}
