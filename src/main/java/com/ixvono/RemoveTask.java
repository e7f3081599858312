/*
 * Deletes one photo through the account as a background DialogTask, built by ConfirmClickListener
 * for the photo it was made with.
 */
package com.ixvono;

import android.app.Activity;

import com.ixvono.image.DialogTask;
import com.ixvono.model.ApiException;
import com.ixvono.model.Photo;

final class RemoveTask extends DialogTask {
  final ConfirmClickListener parent;
  private final Photo item;
  
  RemoveTask(ConfirmClickListener parent, Activity activity, Photo item) {
    // Passes the activity and the delete prompt string to the DialogTask base.
    super(activity, R.string.ask_delete_blog);
    this.parent = parent;
    this.item = item;
  }
  
  @Override
  protected final Object computeResult(Object... params) throws ApiException {
    // Reaches the account through the ConfirmClickListener's activity; returns null since the
    // delete produces no value.
    parent.activity.app.getAccount().delPhoto(item.getId());
    return null;
  }
}
