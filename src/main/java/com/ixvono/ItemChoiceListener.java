/*
 * Receives the face picked in the choice dialog and starts an ApplyChoiceTask for it. The task
 * gets the photo, the same EmojiManager and the picked index.
 */
package com.ixvono;

import android.content.DialogInterface;

import com.ixvono.model.EmojiManager;
import com.ixvono.model.Photo;

final class ItemChoiceListener implements DialogInterface.OnClickListener {
  final ItemPickerClickListener parent;
  private final Photo item;
  private final EmojiManager choices;

  ItemChoiceListener(ItemPickerClickListener parent, final Photo item, final EmojiManager choices) {
    this.parent = parent;
    this.item = item;
    this.choices = choices;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // which is the tapped entry's index in the names array shown by ItemPickerClickListener, so it
    // lines up with choices.getNames().
    new ApplyChoiceTask(this, parent.activity, item, choices, which).execute();
  }
}
