package com.ixvono;

import com.actionbarsherlock.view.MenuItem;

/**
 * Opens the profile for the id saved as secondPhotoId by the selection listener.
 */
final class ShareMenuListener implements MenuItem.OnMenuItemClickListener {
  final GalleryActivity activity;
  
  ShareMenuListener(GalleryActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    Navigator.openProfile(activity, activity.secondPhotoId);
    return true;
  }
}
