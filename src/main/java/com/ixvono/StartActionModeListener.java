/*
 * Starts the profile edit action mode from a menu item and sets the mode's title.
 */
package com.ixvono;

import com.actionbarsherlock.view.MenuItem;

final class StartActionModeListener implements MenuItem.OnMenuItemClickListener {
  final EditProfileActivity activity;
  
  StartActionModeListener(EditProfileActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    // The callback is created for this activity, and its menu items and fillTables calls act on
    // the activity.
    activity.startActionMode(new EditActionModeCallback(activity)).setTitle(R.string.edit);
    return false;
  }
}
