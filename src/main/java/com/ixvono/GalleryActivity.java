/*
 * Full-screen photo viewer. The photo list comes from a static hand-off set before launch or,
 * after recreation, from the saved state; the start index comes from the "position" extra or the
 * saved "selection". setupViews binds the photos to a PhotoGallery whose listeners track the
 * selection, and finish returns the last index as "page". The menu items act on the selected photo
 * for avatar cropping and sharing, and open the owner's profile and a reply.
 */
package com.ixvono;

import android.content.Intent;
import android.os.Bundle;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;
import com.actionbarsherlock.view.Window;
import com.ixvono.model.ApiResult;
import com.ixvono.model.Photo;
import com.ixvono.widget.PhotoGallery;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends DisplayImageActivity {
	/** 
	 * Photos handed over before the activity is started
	 */
	private static List pendingPhotos;

	public static void setPendingPhotos(ArrayList list) {
		pendingPhotos = list;
	}
	
	long photoId, ownerId, albumId;
	private ArrayList photos;
	/**
	 * Index of the shown photo; it is saved, restored and returned by finish.
	 */
	int position;
	PhotoGallery gallery;
	
	@Override
	protected final void initLayout(Bundle savedInstanceState) {
		super.initLayout(savedInstanceState);
		if (savedInstanceState != null) {
			 photos = new ArrayList();
			 // Each element is cast to Photo, so the list must hold only Photo objects or the cast
			 // throws.
			 for (Object o: (List) savedInstanceState.getSerializable("data")) {
				 photos.add((Photo) o);
			 }
			 position = savedInstanceState.getInt("selection");
		} else {
			photos = new ArrayList();
			for (ApiResult data: (List<ApiResult>)pendingPhotos) {
				 photos.add((Photo)data);
			}
			// Defaults to the first photo when the caller gives no position.
			position = getIntent().getIntExtra("position", 0);
		}

		gallery = (PhotoGallery) findViewById(R.id.gallery_photo);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable("data", photos);
		// Stored as a boxed Integer, which getInt in initLayout reads back.
		savedInstanceState.putSerializable("selection", position);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// action bar overlay feature
		requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		setContentView(R.layout.activity_gallery);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void setupViews() {
		gallery.setAdapter(new GalleryAdapter(this, photos));
		gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));

		gallery.setSelection(position);
		gallery.setCallback(new GalleryToggleListener(this));
	}
	
	@Override
	public void finish() {
		// The caller gets the position of the photo selected last (GalleryItemSelectedListener).
		Intent i = new Intent().putExtra("page", position);
		setResult(RESULT_OK, i);
		super.finish();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuSetAvatar = menu.add(R.string.set_as_avatar);
		menuSetAvatar.setIcon(R.drawable.ic_menu_avatar);
		menuSetAvatar.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				Photo photo = (Photo)gallery.getSelectedItem();

				Navigator.openPhotoCrop(GalleryActivity.this, photo);
				return true;
			}

		}).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		
		MenuItem menuShare = menu.add(R.string.share);
		menuShare.setIcon(R.drawable.ic_menu_share);
		menuShare.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				Photo photo = (Photo)gallery.getSelectedItem();
				Navigator.openSharePhoto(GalleryActivity.this, photo);
				return true;
			}
		}).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		menu.add(R.string.controller_profile).setIcon(R.drawable.ic_menu_portrait)
				.setOnMenuItemClickListener(new OwnerProfileMenuListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.add(R.string.title_reply).setIcon(R.drawable.ic_menu_send)
				.setOnMenuItemClickListener(new ReplyMenuListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		
		return true;
	}

}
