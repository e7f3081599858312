/*
 * Saves the edited profile as a background DialogTask and then refills the activity's tables with
 * false.
 */
package com.ixvono;

import android.app.Activity;

import com.ixvono.image.DialogTask;
import com.ixvono.model.ApiException;

final class SaveProfileTask extends DialogTask {
  final SaveMenuItemListener listener;
  
  SaveProfileTask(SaveMenuItemListener listener, Activity context) {
    super(context, R.string.save);
    this.listener = listener;
  }
  
  @Override
  protected final Object computeResult(Object... params) throws ApiException {
    // The activity is reached through the listener and then its action mode callback.
    listener.callback.activity.saveProfile();
    return null;
  }

  @Override
  protected final void onSuccess(Object result) {
    // The tables are refilled before the base class's success handling runs.
    listener.callback.activity.fillTables(false);
    super.onSuccess(result);
  }
}
