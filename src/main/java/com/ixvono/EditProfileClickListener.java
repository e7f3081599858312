package com.ixvono;

import android.content.Intent;
import android.view.View;

/**
 * 打开编辑资料界面。
 */
final class EditProfileClickListener implements View.OnClickListener {

	final ProfileOfSelfActivity activity;

	EditProfileClickListener(ProfileOfSelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, EditProfileActivity.class));
	}
}
