/*
 * Click handler on the own avatar that asks the activity's avatar picker to show its choice
 * dialog.
 */
package com.ixvono;

import android.view.View;

/**
 * 点击自己的头像时选取新头像。
 */
final class PickAvatarClickListener implements View.OnClickListener {

	final ProfileOfSelfActivity activity;

	PickAvatarClickListener(ProfileOfSelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.avatarPicker.showPickerDialog();
	}
}
