/*
 * Starts a profile save from the Save item of the edit action mode.
 */
package com.ixvono;

import com.actionbarsherlock.view.MenuItem;

final class SaveMenuItemListener implements MenuItem.OnMenuItemClickListener {
  final EditActionModeCallback callback;
  
  SaveMenuItemListener(EditActionModeCallback callback) {
    this.callback = callback;
  }
  
  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    new SaveProfileTask(this, callback.activity).execute();
    // Returning false leaves the click unconsumed, so it still reaches onActionItemClicked, which
    // finishes the mode.
    return false;
  }
}
