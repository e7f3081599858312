package com.ixvono;

import com.actionbarsherlock.view.MenuItem;

/**
 * Opens the profile of the photo owner, whose id the selection listener saves as ownerId.
 */
final class OwnerProfileMenuListener implements MenuItem.OnMenuItemClickListener {
  final GalleryActivity activity;
  
  OwnerProfileMenuListener(GalleryActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    // ownerId is read at click time, so the profile opened follows the latest selection.
    Navigator.openProfile(activity, activity.ownerId);
    return true;
  }
}
