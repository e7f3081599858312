/*
 * Supplies the site feed pages for the scope selected in FeedsOfSiteActivity. Page 1 fixes a time
 * marker that every later page is requested against.
 */
package com.ixvono;

import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;
import com.ixvono.model.Feed;
import com.ixvono.model.IdType;

final class SiteFeedsPageLoader extends PageSource {
  final FeedsOfSiteActivity activity;
  /**
   * Stays -1 until page 1 loads, so page 1 must be fetched before any later page.
   */
  private long lastId = -1;

  SiteFeedsPageLoader(FeedsOfSiteActivity activity) {
    this.activity = activity;
  }

  @Override
  public final CommentList fetchPage(int page) throws ApiException {
    CommentList pageOfItems = null;
    
    if(page == 1) {
      // The scope is chosen by indexing navigationScopes with selectedNavigation; the first page
      // is requested with -1 as the marker.
      pageOfItems = activity.account.getFeedsByScope(FeedsOfSiteActivity.navigationScopes[activity.selectedNavigation], IdType.ALL, -1, page);
      // Stores the first item's time, so the first page needs at least one entry.
      lastId = ((Feed)pageOfItems.get(0)).getTime();
    } else {
      pageOfItems = activity.account.getFeedsByScope(FeedsOfSiteActivity.navigationScopes[activity.selectedNavigation], IdType.ALL, lastId, page);
    }
    return pageOfItems;
  }
}
