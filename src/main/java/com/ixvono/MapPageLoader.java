/*
 * Supplies pages of users matching a search filter, with the filter map fixed when the loader is
 * created.
 */
package com.ixvono;

import java.util.Map;

import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;

final class MapPageLoader extends PageSource {
  final SearchSubmitListener owner;
  private final Map params;

  MapPageLoader(SearchSubmitListener owner, Map params) {
    this.owner = owner;
    this.params = params;
  }

  @Override
  public final CommentList fetchPage(int page) throws ApiException {
    // The same params map is sent for every page; only the page number changes.
    return owner.activity.app.getAccount().searchUsersByFilter(params, page);
  }
}
