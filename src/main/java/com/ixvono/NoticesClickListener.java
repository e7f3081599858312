/*
 * Opens the notices list from the own profile page.
 */
package com.ixvono;

import android.content.Intent;
import android.view.View;

/**
 * 打开通知列表，并去掉通知按钮上的新通知标记。
 */
final class NoticesClickListener implements View.OnClickListener {

	final ProfileOfSelfActivity activity;

	NoticesClickListener(ProfileOfSelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Resets the caption that ProfileReceiver switches to the new-notices text.
		activity.thirdButton.setText(R.string.title_notices);
		activity.startActivity(new Intent(activity, NoticesActivity.class));
	}
}
