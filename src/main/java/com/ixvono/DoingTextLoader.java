/*
 * Sends the entered text as a reply to the doing itself, using only activity.doingId and no
 * comment id.
 */
package com.ixvono;

import java.io.Serializable;

import com.ixvono.image.SerializableSource;
import com.ixvono.model.ApiException;

final class DoingTextLoader extends SerializableSource {
  final DoingActivity activity;
  
  DoingTextLoader(DoingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final Serializable loadValue(String message) throws ApiException {
    activity.apiService.replyToMessageTop(activity.doingId, message);
    // Returns null since the call produces no value to show.
    return null;
  }
}
