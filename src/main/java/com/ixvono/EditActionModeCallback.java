/*
 * Drives the profile edit action mode. It offers Save and Cancel items and switches the activity's
 * tables between the two fillTables states. Save runs SaveProfileTask through
 * SaveMenuItemListener, and any item that reaches onActionItemClicked ends the mode.
 */
package com.ixvono;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

final class EditActionModeCallback implements ActionMode.Callback {
  final EditProfileActivity activity;

  EditActionModeCallback(EditProfileActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
    // Any item click that reaches this method finishes the mode. This includes Cancel, which has
    // no listener of its own, and Save, whose listener returns false.
    mode.finish();
    return true;
  }

  @Override
  public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
    menu.add(R.string.save).setOnMenuItemClickListener(new SaveMenuItemListener(this)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    menu.add(R.string.cancel).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    return true;
  }

  @Override
  public final void onDestroyActionMode(ActionMode mode) {
    // Ending the mode, whether by saving or cancelling, refills the tables with false.
    activity.fillTables(false);
  }

  @Override
  public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
    // Called while the mode is prepared, so the tables are filled with true whenever the mode is
    // shown or refreshed.
    activity.fillTables(true);
    return true;
  }
}
