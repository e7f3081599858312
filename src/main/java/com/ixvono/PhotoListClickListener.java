/*
 * Opens the albums screen for the user the profile shows.
 */
package com.ixvono;

import android.content.Intent;
import android.view.View;

/**
 * 打开该用户的相册列表。
 */
final class PhotoListClickListener implements View.OnClickListener {

	final ProfileOfUserActivity activity;

	PhotoListClickListener(ProfileOfUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent i = new Intent(activity, AlbumsOfUserActivity.class);
		// Uses the same uid extra key as the album and blog rows of the own profile menu.
		i.putExtra("uid", activity.userId);
		activity.startActivity(i);
	}
}
