/*
 * Updates a GalleryActivity when a new photo is selected. It sets the caption, writes a position
 * counter into the action bar, and stores the photo's identifiers on the activity before binding
 * the photo.
 */
package com.ixvono;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.app.ActionBar;
import com.ixvono.model.Photo;

final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
  final GalleryActivity activity;

  GalleryItemSelectedListener(GalleryActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onItemSelected(AdapterView parent, View view, int position, long id) {
    Photo photo = (Photo)parent.getAdapter().getItem(position);
    activity.captionView.setText(Html.fromHtml(photo.getTitle()));
    ActionBar actionBar = activity.getSupportActionBar();
    // The position is zero-based, so the third of ten photos shows "3 / 10".
    actionBar.setTitle(new StringBuilder(String.valueOf(position + 1)).append(" / ").append(parent.getAdapter().getCount()).toString());
    
    // These fields are set before bindPhoto and are read later by other listeners, such as
    // ReplyMenuListener reading photoId.
    activity.photoId = photo.getId();
    activity.ownerId = photo.getUser().getUid();
    activity.albumId = photo.getAlbumId();
    activity.position = position;
    activity.bindPhoto(photo);
  }

  @Override
  public final void onNothingSelected(AdapterView view) {
  }
}
