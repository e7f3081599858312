/*
 * Click handler on the own profile page that starts the letters screen, passing no extras in the
 * intent.
 */
package com.ixvono;

import android.content.Intent;
import android.view.View;

/**
 * 打开私信列表。
 */
final class LettersClickListener implements View.OnClickListener {

	final ProfileOfSelfActivity activity;

	LettersClickListener(ProfileOfSelfActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, LettersOfUserActivity.class));
	}
}
