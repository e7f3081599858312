/*
 * Shows the face-choice dialog for a photo. It lists the names from the shared EmojiManager, and
 * ItemChoiceListener handles the pick.
 */
package com.ixvono;

import android.app.AlertDialog;
import android.view.View;

import com.ixvono.model.EmojiManager;
import com.ixvono.model.Photo;

final class ItemPickerClickListener implements View.OnClickListener {
  final DisplayImageActivity activity;
  private final Photo item;

  ItemPickerClickListener(DisplayImageActivity activity, final Photo item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    // The same EmojiManager instance goes into the dialog's items and the listener, so the picked
    // index resolves against the names shown.
    final EmojiManager choices = EmojiManager.getInstance(activity.context);
    new AlertDialog.Builder(activity.context).setTitle(R.string.choose_face).setItems(choices.getNames(), new ItemChoiceListener(this, item, choices)).setNegativeButton(R.string.cancel, null).show();
  }
}
