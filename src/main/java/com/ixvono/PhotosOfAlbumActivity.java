/*
 * Grid of one album's photos loaded by PhotosOfAlbumPageLoader, with the album and author IDs
 * taken from the intent. A tap opens GalleryActivity on the adapter's whole item list at the
 * tapped position. On return, the grid scrolls to the "page" index it sends back. A long press
 * offers deletion only when the signed-in account is the album's author.
 */
package com.ixvono;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.model.Photo;

public class PhotosOfAlbumActivity extends CommonGridActivity {

	long albumId;
	private long authorId;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Same request code as onItemClick. A missing "page" extra scrolls to item 0.
			case 12288:
				getGrid().setSelection(result.getIntExtra("page", 0));
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		albumId = getIntent().getLongExtra("albumId", 0L);
		authorId = getIntent().getLongExtra("authorId", 0L);

		getSupportActionBar().setTitle(R.string.title_photos);

		getGrid().bindAdapter(new SitePhotoAdapter(this),
				new PhotosOfAlbumPageLoader(this));
		getGrid().refresh();

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		SitePhotoAdapter adapter = (SitePhotoAdapter) parent.getAdapter();
		Intent intent = new Intent(this, GalleryActivity.class);
		// The photo list reaches the gallery through a static setter, not the intent.
		GalleryActivity.setPendingPhotos(adapter.getItems());
		intent.putExtra("position", position);

		startActivityForResult(intent, 12288);
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// Only author can delete photos.
		if (app.getAccount().isCurrentUser(authorId)) {
			Photo photo = (Photo) parent.getAdapter()
					.getItem(position);
			long photoId = photo.getId();

			String items[] = { "\u5220\u9664" };
			new AlertDialog.Builder(context)
					.setTitle(R.string.actions)
					.setItems(items,
							new DeleteAlbumPhotoListener(this, photoId, position))
					.show();
		}

		// Returns true for every user, so a long press is consumed and never also counts as a
		// click.
		return true;
	}

}
