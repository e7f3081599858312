/*
 * Supplies a user's feed pages. Page 1 fixes a time marker that every later page is requested
 * against.
 */
package com.ixvono;

import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;
import com.ixvono.model.Feed;
import com.ixvono.model.IdType;

final class UserFeedsPageLoader extends PageSource {
  final FeedsOfUserActivity activity;
  /**
   * Stays -1 until page 1 loads, so later pages only use a marker after page 1 has been fetched.
   */
  private long lastId = -1;

  UserFeedsPageLoader(FeedsOfUserActivity activity) {
    this.activity = activity;
  }

  @Override
  public final CommentList fetchPage(int page) throws ApiException {
    CommentList pageOfItems = null;
    if(page == 1) {
      // The first page is requested with -1 as the marker.
      pageOfItems = activity.app.getAccount().getFeeds(activity.userId, IdType.ALL, -1, page);
      // Stores the first item's time, so the first page needs at least one entry.
      lastId = ((Feed)pageOfItems.get(0)).getTime();
    } else {
      pageOfItems = activity.app.getAccount().getFeeds(activity.userId, IdType.ALL, lastId, page);
    }
    return pageOfItems;
  }
}
