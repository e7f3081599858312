package com.ixvono;

import android.content.Context;
import android.content.Intent;

import br.com.dina.ui.widget.UITableView;

import java.util.List;

/**
 * 个人主页菜单行的点击：按 setupMenu 中的行号打开对应界面。
 */
final class ProfileSectionSelectListener implements UITableView.ClickListener {

	final ProfileOfSelfActivity activity;

	/**
	 * The captions are those of the rows; the row index alone picks the screen.
	 */
	ProfileSectionSelectListener(ProfileOfSelfActivity activity, List captions) {
		// captions is not kept; rows map to screens by position only, so reordering rows in
		// setupMenu changes what each opens.
		this.activity = activity;
	}

	@Override
	public final void onClick(int index) {
		Intent intent;
		switch (index) {
		case 0:
			intent = new Intent(activity, FeedsOfUserActivity.class);
			break;
		case 1:
		case 2:
		case 3:
			// The photo rows open the site's photo screen, sorted hot for the first row and new
			// for the others, the same preference its list navigation keeps.
			activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
					.putInt("Navigation.PhotosOfSite", index == 1 ? 0 : 1)
					.commit();
			intent = new Intent(activity, PhotosOfSiteActivity.class);
			break;
		case 4:
			intent = new Intent(activity, AlbumsOfUserActivity.class);
			break;
		case 5:
			intent = new Intent(activity, BlogsOfUserActivity.class);
			break;
		// Index 6 and any later row open the doings list.
		default:
			intent = new Intent(activity, DoingsOfUserActivity.class);
			break;
		}
		// Every screen, the site photos included, receives the profile's uid.
		intent.putExtra("uid", activity.userId);
		activity.startActivity(intent);
	}
}
