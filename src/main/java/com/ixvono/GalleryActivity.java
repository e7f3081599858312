package com.ixvono;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;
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
	
	long firstPhotoId, secondPhotoId, thirdPhotoId;
	private ArrayList photos;
	int position;
	PhotoGallery gallery;
	
	@Override
	protected final void initFromBundle(Bundle savedInstanceState) {
		super.initFromBundle(savedInstanceState);
		if (savedInstanceState != null) {
			 // Photos saved under "data" are restored along with the selection, so pendingPhotos
			 // is only read on a fresh start and must be set before launch.
			 photos = new ArrayList();
			 for (Object o: (List) savedInstanceState.getSerializable("data")) {
				 photos.add((Photo) o);
			 }
			 position = savedInstanceState.getInt("selection");
		} else {
			photos = new ArrayList();
			for (ApiResult data: (List<ApiResult>)pendingPhotos) {
				 photos.add((Photo)data);
			}
			// A missing position starts at the first photo.
			position = getIntent().getIntExtra("position", 0);
		}

		gallery = (PhotoGallery) findViewById(R.id.gallery_photo);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putSerializable("data", photos);
		// Stored as a Serializable Integer but read back with getInt, which works since Bundle
		// keeps the boxed value.
		savedInstanceState.putSerializable("selection", position);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// action bar overlay feature
		requestWindowFeature(9L);
		setContentView(R.layout.activity_gallery);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected final void setupViews() {
		gallery.setAdapter(new PhotoGalleryAdapter(this, photos));
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView parent, View view, int position,
					long id) {
				setTitle(((Photo) gallery.getSelectedItem()).getTitle());
			}

			public void onNothingSelected(AdapterView parent) {
			}

		});

		gallery.setSelection(position);
		gallery.setCallback(new PhotoGallery.Callback(){

			public void onTouch() {
				ActionBar ab = getSupportActionBar();
				if (ab == null) {
					
				}
				else if (!ab.isShowing()){
					ab.show();
				} else {
					ab.hide();
				}
			}
			
		});
	}
	
	@Override
	public void finish() {
		// The caller gets the position stored here, which is the starting position and is not
		// updated by selection in this class.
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
				long id = ((Photo)gallery.getSelectedItem()).getId();

				Navigator.openPhotoCrop(GalleryActivity.this, id);
				return true;
			}

		}).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		
		MenuItem menuShare = menu.add(R.string.share);
		menuShare.setIcon(R.drawable.ic_menu_share);
		menuShare.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				long id = ((Photo)gallery.getSelectedItem()).getId();
				Navigator.openSharePhoto(GalleryActivity.this, id);
				return true;
			}
		}).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		return true;
	}

}
