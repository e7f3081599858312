/*
 * Opens PhotoReplyActivity for the photo currently selected in a GalleryActivity.
 */
package com.ixvono;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ReplyMenuListener implements MenuItem.OnMenuItemClickListener {
  final GalleryActivity activity;
  
  ReplyMenuListener(GalleryActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    // The photo id is the only extra, stored under the key photoId.
    Intent intent = new Intent(activity, PhotoReplyActivity.class);
    // photoId is set only when a gallery item is selected.
    intent.putExtra("photoId", activity.photoId);
    activity.startActivity(intent);
    return true;
  }
}
