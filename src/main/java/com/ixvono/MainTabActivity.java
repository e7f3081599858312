/*
 * Hosts five tab pages, each its own activity started by an intent, and switches between them with
 * radio buttons whose view IDs also serve as the tab tags. The page in front registers itself as
 * the TabbedPage listener from its onResume and calls getSherlock, so that page builds the action
 * bar and options menu. A tap on the button that is already checked reaches the page's
 * onTabButtonClick. A tap that changes the tab is swallowed through the tabChecked flag.
 */
package com.ixvono;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.actionbarsherlock.view.Menu;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MainTabActivity extends SherlockTabActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private TabHost tabHost;

	private TabbedPage tabListener;
	/**
	 * Set by onCheckedChanged and cleared by onClick. A RadioButton reports the check change
	 * before the click, so a tap that switches tabs is not passed on to the page.
	 */
	private boolean tabChecked;

	/**
	 * LinkedHashMap keeps insertion order, so the tabs are added in this order and feeds gets
	 * index 0.
	 */
	private final static Map tabActivities = new LinkedHashMap();

	static {
		tabActivities.put(R.id.menu_feeds, FeedsOfSiteActivity.class);
		tabActivities.put(R.id.menu_photos, PhotosOfSiteActivity.class);
		tabActivities.put(R.id.menu_blogs, BlogsOfSiteActivity.class);
		tabActivities.put(R.id.menu_neighbors, NeighborActivity.class);
		tabActivities.put(R.id.menu_profile, ProfileActivity.class);
	}

	// Lets the current tab page set up the action bar, then rebuilds the menu.
	public final void getSherlock() {
		// Does nothing until a page has registered through setTabListener.
		if (tabListener != null) {
			tabListener.initActionBar(sherlockActionBar());
			invalidateOptionsMenu();
		}
	}

	public final void setTabListener(TabbedPage listener) {
		tabListener = listener;
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		if (tabListener != null) {
			tabListener.initMenu(menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The button ID as a string is the tag each tab got in onCreate. For example, the ID
			// of menu_photos selects the photos tab.
			String spec = String.valueOf(buttonView.getId());
			tabHost.setCurrentTabByTag(spec);
			tabChecked = true;
		}

	}

	@Override
	public void onClick(View v) {
		if (!tabChecked && tabListener != null) {
			tabListener.onTabButtonClick(v);
		}
		tabChecked = false;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		setContentView(R.layout.main_tab);
		tabHost = getTabHost();

		Iterator iterator = tabActivities.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			int id = ((Integer) entry.getKey()).intValue();

			String spec = String.valueOf(id);
			Intent intent = new Intent(this, (Class<?>) entry.getValue());
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(spec).setIndicator(spec)
					.setContent(intent);

			tabHost.addTab(tabSpec);

			((RadioButton) findViewById(id)).setOnCheckedChangeListener(this);
			((RadioButton) findViewById(id)).setOnClickListener(this);
		}

		((RadioButton) findViewById(R.id.menu_feeds)).setChecked(true);
		// The check above was not a tap, so the first tap on the shown tab still reaches the page.
		tabChecked = false;

		long now = Calendar.getInstance().getTimeInMillis();

		SharedPreferences preferences = getSharedPreferences(
				"client", MODE_PRIVATE);
		long lastCheckTime = preferences.getLong("last_check_time",
				0L);
		// Runs when at least 300000 ms (five minutes) have passed since the stored time. The
		// default of 0 makes the first launch qualify unless auto_update is false. The time is
		// stored before the task starts.
		if (now - lastCheckTime >= 300000L && preferences.getBoolean("auto_update", true)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putLong("last_check_time", now);
			editor.commit();

			new VersionCheckTask(this, this).execute();
		}
	}
}
