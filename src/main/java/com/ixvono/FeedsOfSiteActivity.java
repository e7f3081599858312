/*
 * Site-wide feed list with an action-bar drop-down that picks one of three feed scopes. The chosen
 * index is kept in the "user" preferences under "Navigation.FeedsOfSite": initData reads it, and a
 * change of selection writes it and refreshes the list. The menu items either start text input
 * through InputActivity or pick an image through ImagePicker, whose decoded result is handed to
 * UploadPhotoActivity. The back key asks for exit confirmation, and when the activity is hosted in
 * MainTabActivity a tap on its tab button refreshes the list.
 */
package com.ixvono;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.OnNavigationListener;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;
import com.ixvono.image.PageSource;
import com.ixvono.model.FeedTab;
import com.ixvono.model.IxvonoApi;
import com.ixvono.widget.ImagePicker;
import com.ixvono.widget.ItemListAdapter;
import com.ixvono.widget.PullToRefreshAbsListView;

public class FeedsOfSiteActivity extends FeedsActivity implements
		OnNavigationListener, TabbedPage {
	/** title texts in action bar for feed list types
	 */
	private static String[] navigationTitles = new String[] {
			"全部动态",
			"我的关注",
			"本地动态"
	};
	
	/** API parameters for feed list types
	 */
	static FeedTab[] navigationScopes = new FeedTab[] {FeedTab.ALL, FeedTab.FOLLOW, FeedTab.ZONE};

	IxvonoApi account;
	int selectedNavigation;
	ImagePicker photoPicker;

	private void openInput() {
		Intent intent = new Intent(this, InputActivity.class);
		intent.putExtra("title", getString(R.string.take_photo));
		intent.putExtra("max_len", 200);
		// The callback is set statically before the activity starts, because InputActivity reads
		// it from a static field rather than from the intent.
		InputActivity.setCallback(new SiteInputCallback(this));
		startActivity(intent);
	}

	private void selectPicture() {
		photoPicker.showPickerDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ImagePicker.ACTION_CAMERA:
			case ImagePicker.ACTION_LOCAL:
				// Camera and gallery results take the same path, and the bitmap reaches
				// UploadPhotoActivity through a static setter before that activity starts. Other
				// request codes and non-OK results are ignored.
				photoBitmap = photoPicker.decodeResult(requestCode, data);
				Intent intent = new Intent(FeedsOfSiteActivity.this, UploadPhotoActivity.class);
				UploadPhotoActivity.setPendingBitmap(photoBitmap);
				startActivity(intent);
				break;
			}
		}
	}
	
	protected Bitmap photoBitmap;
	
	@Override
	public final void initActionBar(ActionBar actionBar) {
		Context context = actionBar.getThemedContext();
		ArrayAdapter adapter = new ArrayAdapter(
				context, R.layout.sherlock_spinner_item, navigationTitles);
		adapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(adapter, this);
		// Uses the index that initData read from the preferences.
		actionBar.setSelectedNavigationItem(selectedNavigation);
		// hide the title text from action bar
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setHomeButtonEnabled(false);
	}
	
	@Override
	public final boolean initMenu(Menu menu) {
		menu.add(R.string.take_photo)
		.setIcon(R.drawable.ic_menu_compose)
		.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				openInput();
				return true;
			}
			
		}).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		menu.add(R.string.select_picture)
		.setIcon(R.drawable.ic_menu_gallery)
		.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				selectPicture();
				return true;
			}
			
		}).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	public final void initData() {
		account = app.getAccount();
		photoPicker = new ImagePicker(this);
		
		// For example, a stored value of 5 with three titles fails the check below and falls back
		// to 0, the first scope.
		selectedNavigation = getSharedPreferences("user", MODE_PRIVATE)
			.getInt("Navigation" + ".FeedsOfSite", 0);
		if (selectedNavigation >= navigationTitles.length) {
			selectedNavigation = 0;
		}
	}
	
	@Override
	final protected ItemListAdapter createAdapter() {
		return new FeedListAdapter(this);
	}

	@Override
	final protected PageSource createLoader() {
		return new SiteFeedsPageLoader(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back is handled; every other key, including held-back repeats,
		// returns false here without reaching the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			confirmExit();
			return true;
		}
		return false;
	}
	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Reselecting the current item writes nothing and does not refresh.
		if (selectedNavigation != itemPosition) {
			selectedNavigation = itemPosition;

			// commit writes synchronously, so the new index is stored before the list reloads.
			getSharedPreferences("user", MODE_PRIVATE)
			.edit().putInt("Navigation" + ".FeedsOfSite", selectedNavigation)
			.commit();
			getPullToRefreshList().refresh();
		}
		return true;
	}
	
	/**
	 * If this activity is launched as a tab, make the callback to check for clicks
	 * (i.e a visible tab is selected)
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Activity parent = this.getParent();
		if (parent instanceof MainTabActivity) {
			((MainTabActivity)parent).setTabListener(this);
			((MainTabActivity)parent).getSherlock();
		}
	}
	
	@Override
	public void onTabButtonClick(View view) {
		PullToRefreshAbsListView list = getPullToRefreshList();
		// The list may be null when the tab is tapped, so the refresh is guarded.
		if (list != null) {
			list.refresh();
		}
	}
}
