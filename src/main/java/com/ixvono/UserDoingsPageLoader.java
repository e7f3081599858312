/*
 * Supplies pages of a user's doings, taking the user from DoingsOfUserActivity.userId.
 */
package com.ixvono;

import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;

final class UserDoingsPageLoader extends PageSource {
  final DoingsOfUserActivity activity;

  UserDoingsPageLoader(DoingsOfUserActivity activity) {
    this.activity = activity;
  }

  @Override
  public final CommentList fetchPage(int page) throws ApiException {
    // Reads userId on every call, so each page uses the activity's current value.
    return activity.app.getAccount().getUserStatuses(activity.userId, page);
  }
}
