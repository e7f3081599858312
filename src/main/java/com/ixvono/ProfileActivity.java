/*
 * Tab-page version of the own profile. It reuses ProfileOfSelfActivity but keeps the title in a
 * field, so the tab host's action bar shows it through initActionBar. It adds a settings menu
 * item, and Back asks to confirm exit. A ProfileReceiver created in initViews listens for the
 * new-notice broadcast from onStart until onStop. Tapping its already shown tab button does
 * nothing.
 */
package com.ixvono;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class ProfileActivity extends ProfileOfSelfActivity implements
		TabbedPage {

	BroadcastReceiver receiver;
	/**
	 * Null until setActionBarTitle runs. initActionBar passes whatever is held.
	 */
	String title;

	@Override
	public final void initActionBar(ActionBar actionBar) {
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setTitle(title);
	}

	/**
	 * Stores the title and asks the host to redraw. getSherlock calls initActionBar on whichever
	 * page is currently the host's listener, so this title shows once this page has registered in
	 * onResume.
	 */
	@Override
	protected final void setActionBarTitle(String title) {
		this.title = title;

		Activity parent = this.getParent();
		if (parent instanceof MainTabActivity) {
			((MainTabActivity) parent).getSherlock();
		}

	}

	@Override
	public final boolean initMenu(Menu menu) {
		MenuItem settingsItem = menu.add(R.string.user_settings);

		settingsItem
				.setIcon(R.drawable.ic_action_settings)
				.setOnMenuItemClickListener(new OpenSettingsListener(this))
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_IF_ROOM
								| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	public final void initViews() {
		super.initViews();

		// initViews runs from the base onCreate, so the receiver exists before onStart registers
		// it.
		receiver = new ProfileReceiver(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int repeatCount = event.getRepeatCount();

		boolean realKey = (keyCode == KeyEvent.KEYCODE_BACK)
				&& (repeatCount == 0) ? true : false;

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
		if (parent instanceof MainTabActivity) {
			((MainTabActivity) parent).setTabListener(this);
			((MainTabActivity) parent).getSherlock();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixvono.NEW_NOTICE");

		// Paired with the unregister in onStop, so the receiver is only registered while the page
		// is started.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(receiver);
	}

	@Override
	public void onTabButtonClick(View view) {

	}

}
