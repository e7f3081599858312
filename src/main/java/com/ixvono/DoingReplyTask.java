/*
 * Sends the entered text as a reply to one comment of the current doing. It uses the doing id held
 * by DoingActivity and the comment's cid.
 */
package com.ixvono;

import java.io.Serializable;

import com.ixvono.image.SerializableSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.Comment;

final class DoingReplyTask extends SerializableSource {
  final DoingActivity activity;
  private final Comment comment;
  
  DoingReplyTask(DoingActivity activity, Comment comment) {
    this.activity = activity;
    this.comment = comment;
  }
  
  @Override
  public final Serializable loadValue(String message) throws ApiException {
    // The message is the text passed in by SerializableSource; nothing is returned because a reply
    // produces no value.
    activity.apiService.replyToMessage(activity.doingId, comment.getCid(), message);
    return null;
  }
}
