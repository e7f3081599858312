/*
 * Full-screen photo viewer with an overlaid action bar, built on DisplayImageActivity's hooks.
 * initLayout reads the photo id and binds the progress bar and image view. setupViews starts
 * LoadPhotoTask and a single-tap toggle listener. The menu offers profile and reply items that are
 * always shown, and onDestroy releases the bitmap before the base class tears down.
 */
package com.ixvono;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.ixvono.widget.SingleImageView;

/**
 * 带ActionBar的图片查阅类。
 */
public class SinglePhotoActivity extends DisplayImageActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		// The platform requires window features to be requested before content is set, so this
		// comes before setContentView and super.onCreate.
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		setContentView(R.layout.image_detail);
		super.onCreate(bundle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.controller_profile)
				.setIcon(R.drawable.ic_menu_portrait)
				.setOnMenuItemClickListener(new OpenProfileMenuListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(R.string.title_reply).setIcon(R.drawable.ic_menu_send)
				.setOnMenuItemClickListener(new ReplyPhotoMenuListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	protected final void setActionBarTitle() {
		getSupportActionBar().setTitle(R.string.title_image_detail);
	}

	@Override
	protected void onDestroy() {
		// Clearing the bitmap and dropping the view reference lets the image memory be reclaimed
		// after the screen closes.
		imageView.setImageBitmap(null);
		imageView = null;
		super.onDestroy();
	}

	@Override
	protected final void initLayout(Bundle bundle) {
		super.initLayout(bundle);
		// A missing "photoId" extra gives 0.
		photoId = getIntent().getLongExtra("photoId", 0L);

		progressBar = (ProgressBar) findViewById(R.id.progress);
		imageView = (SingleImageView) findViewById(R.id.image);
	}

	@Override
	protected final void setupViews() {
		new LoadPhotoTask(this).execute();
		imageView.setSingleTapListener(new PhotoToggleListener(this));
	}

	long photoId;
	long albumId;
	long ownerId;

	ProgressBar progressBar;
	SingleImageView imageView;
}
