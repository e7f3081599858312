/*
 * Site-wide photo tab: a grid fed by SitePhotosPageLoader. Its sort is picked from an action bar
 * drop-down and saved in the "user" preferences. Like the other tab pages, it registers with
 * MainTabActivity on resume, which then asks it to build its action bar and a refresh menu item. A
 * tap on its already shown tab button refreshes the grid. Camera or gallery picks go to
 * UploadPhotoActivity, and a gallery result scrolls the grid to the returned index.
 */
package com.ixvono;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixvono.model.PhotoSort;
import com.ixvono.widget.ImagePicker;
import com.ixvono.widget.PullToRefreshAbsListView;

/**
 * Display photos from all over the site
 */
public class PhotosOfSiteActivity extends CommonGridActivity implements
		ActionBar.OnNavigationListener, TabbedPage {

	/**
	 * Title i labels sortTypes[i], and navigationIndex indexes both arrays.
	 */
	private static String[] sortTitles = { "热门照片", "最新照片" };
	static PhotoSort[] sortTypes = { PhotoSort.HOT, PhotoSort.NEW };
	/**
	 * Loaded in onCreate and kept below the number of titles.
	 */
	int navigationIndex;

	ImagePicker photoPicker;

	protected Bitmap pendingPhoto;

	@Override
	public final void initActionBar(ActionBar actionBar) {
		Context context = actionBar.getThemedContext();
		ArrayAdapter adapter = new ArrayAdapter(context,
				R.layout.sherlock_spinner_item, sortTitles);
		adapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(adapter, this);
		// Restores the saved sort each time the host rebuilds the bar. onNavigationItemSelected
		// reloads only when the position differs from navigationIndex.
		actionBar.setSelectedNavigationItem(navigationIndex);
		actionBar.setDisplayShowTitleEnabled(false);
	}

	@Override
	public final boolean initMenu(Menu menu) {
		MenuItem refreshItem = menu.add(R.string.refresh_menu_title);

		refreshItem
				.setIcon(R.drawable.ic_action_refresh)
				.setOnMenuItemClickListener(new RefreshMenuListener(this))
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_IF_ROOM
								| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case ImagePicker.ACTION_CAMERA:
			case ImagePicker.ACTION_LOCAL:
				// Both picker actions are decoded the same way. The bitmap reaches
				// UploadPhotoActivity through a static setter, not the intent.
				pendingPhoto = photoPicker.decodeResult(requestCode, result);
				Intent intent = new Intent(this, UploadPhotoActivity.class);

				UploadPhotoActivity.setPendingBitmap(pendingPhoto);
				startActivity(intent);
				break;
			// Same request code as onItemClick. A missing "page" extra gives 0.
			case 12288:
				getGrid().setSelection(result.getIntExtra("page", 0));
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences preferences = getSharedPreferences(
				"user", Context.MODE_PRIVATE);
		navigationIndex = preferences.getInt(
				"Navigation.PhotosOfSite", 0);
		// For example, a stored 2 with two titles is out of range and falls back to 0.
		if (navigationIndex >= sortTitles.length) {
			navigationIndex = 0;
		}

		photoPicker = new ImagePicker(this);

		getGrid().bindAdapter(new PhotoFeedAdapter(this),
				new SitePhotosPageLoader(this));
		getGrid().refresh();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		PhotoFeedAdapter adapter = (PhotoFeedAdapter) parent.getAdapter();
		Intent intent = new Intent(this, GalleryActivity.class);

		GalleryActivity.setPendingPhotos(adapter.getItems());
		intent.putExtra("position", position);

		startActivityForResult(intent, 12288);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		int repeatCount = event.getRepeatCount();

		boolean realKey = (keyCode == KeyEvent.KEYCODE_BACK) && (repeatCount == 0);

		if (realKey) {
			confirmExit();
			return true;
		}

		return false;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {

		// A new position is saved with commit before the grid reloads, so the choice is kept
		// across launches. Picking the current position again returns true without reloading.
		if (navigationIndex != itemPosition) {
			navigationIndex = itemPosition;
			SharedPreferences settings = getSharedPreferences(
					"user", MODE_PRIVATE);
			settings.edit()
					.putInt("Navigation.PhotosOfSite",
							navigationIndex).commit();

			getGrid().refresh();
		}

		return true;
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
	public void onTabButtonClick(View view) {
		PullToRefreshAbsListView grid = getGrid();
		if (grid != null) {
			grid.refresh();
		}
	}
}
