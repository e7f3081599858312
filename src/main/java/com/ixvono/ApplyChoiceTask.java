/*
 * Records the mood the user picked from the face-choice dialog against a photo, as a background
 * DialogTask started by ItemChoiceListener.
 */
package com.ixvono;

import android.app.Activity;

import com.ixvono.image.DialogTask;
import com.ixvono.model.ApiException;
import com.ixvono.model.EmojiManager;
import com.ixvono.model.Photo;

final class ApplyChoiceTask extends DialogTask {
  final ItemChoiceListener listener;
  private final Photo item;
  private final EmojiManager choices;
  private final int index;
  
  /**
   * index is the position tapped in the dialog, which lists choices.getNames() in the same order,
   * so it selects the name whose resource id is sent.
   */
  ApplyChoiceTask(ItemChoiceListener listener, Activity context, Photo item, EmojiManager choices, int index) {
    super(context, R.string.choose_face);
    this.listener = listener;
    this.item = item;
    this.choices = choices;
    this.index = index;
  }
  
  @Override
  protected final Object computeResult(Object... params) throws ApiException {
    // Turns the chosen name into a resource id and sends it with the photo id through the
    // application's account object.
    listener.parent.activity.app.getAccount().addPhotoMood(item.getId(), choices.getResId(choices.getNames()[index]));
    return null;
  }
}
