/*
 * Nearby-users tab page: a grid filled by NeighborLocateTask through PhotoAdapter. It refreshes on
 * create and again whenever its already shown tab button is tapped. On resume it registers with
 * the MainTabActivity host, which then has it set a plain titled action bar and a search menu
 * item. Tapping a user opens a profile, and Back asks to confirm exit.
 */
package com.ixvono;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixvono.image.LocationFetcher;
import com.ixvono.model.IxvonoApi;
import com.ixvono.model.Visitor;
import com.ixvono.widget.PullToRefreshAbsListView;

public class NeighborActivity extends CommonGridActivity implements
		TabbedPage {

	IxvonoApi api;
	LocationFetcher locationFetcher;

	@Override
	public final void initActionBar(ActionBar actionBar) {
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setTitle(R.string.nearby_users);
	}

	@Override
	public final boolean initMenu(Menu menu) {
		MenuItem searchItem = menu.add(R.string.search_menu_title);

		searchItem
				.setIcon(R.drawable.ic_action_search)
				.setOnMenuItemClickListener(
						new NeighborSearchMenuListener(this))
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_IF_ROOM
								| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		api = app.getAccount();
		locationFetcher = new LocationFetcher(context);

		getGrid().bindAdapter(new PhotoAdapter(this),
				new NeighborLocateTask(this));
		getGrid().refresh();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Visitor visitor = (Visitor) parent.getAdapter()
				.getItem(position);

		if (visitor != null) {
			Intent intent = null;
			// Matching the account's own uid opens the self profile, and any other uid opens the
			// user profile. Either way the uid goes in the "uid" extra.
			if (visitor.getUid() == api.getUid()) {
				intent = new Intent(this, ProfileOfSelfActivity.class);
			} else {
				intent = new Intent(this, ProfileOfUserActivity.class);
			}

			intent.putExtra("uid", visitor.getUid());

			startActivity(intent);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int repeatCount = event.getRepeatCount();

		// Only the first down event of Back counts. Held-key repeats have a repeat count above
		// zero and return false, as do all other keys.
		boolean realKey = keyCode == KeyEvent.KEYCODE_BACK
				&& repeatCount == 0 ? true : false;
		if (realKey) {
			confirmExit();
			return true;
		}

		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		Activity parent = this.getParent();
		// When the parent is not a MainTabActivity, the page leaves the action bar as it is.
		if (parent instanceof MainTabActivity) {
			((MainTabActivity) parent).setTabListener(this);
			((MainTabActivity) parent).getSherlock();
		}
	}

	@Override
	public void onTabButtonClick(View view) {
		PullToRefreshAbsListView grid = getGrid();
		if (grid != null) {
			grid.refresh();
		}
	}

}
