/*
 * Handles a delete tap on a photo screen by showing a confirmation prompt that carries a
 * ready-made RemoveTask for that photo.
 */
package com.ixvono;

import android.view.View;

import com.ixvono.model.Photo;

final class ConfirmClickListener implements View.OnClickListener {
  final DisplayImageActivity activity;
  private final Photo item;

  ConfirmClickListener(DisplayImageActivity activity, final Photo item) {
    this.activity = activity;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    // The RemoveTask is built here with the photo, and Navigator.showConfirmDialog receives it
    // together with the delete prompt.
    Navigator.showConfirmDialog(activity, R.string.ask_delete_blog, new RemoveTask(this, activity, item));
  }
}
