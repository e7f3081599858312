/*
 * Handles the post menu item on a DoingActivity by opening that activity's post dialog.
 */
package com.ixvono;

import com.actionbarsherlock.view.MenuItem;

final class DoingMenuListener implements MenuItem.OnMenuItemClickListener {
  final DoingActivity activity;
  
  DoingMenuListener(DoingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    DoingActivity.showPostDialog(activity);
    // Returning true marks the menu click as consumed.
    return true;
  }
}
