/*
 * Supplies the pages for a DoingActivity: each page holds the comments on the doing named by
 * activity.doingId, fetched through the activity's apiService.
 */
package com.ixvono;

import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.Comment;
import com.ixvono.model.CommentList;
import com.ixvono.model.Doing;

final class DoingPageLoader extends PageSource {
  final DoingActivity activity;
  
  DoingPageLoader(DoingActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final CommentList fetchPage(int page) throws ApiException {
    Doing value = activity.apiService.getStatusComments(activity.doingId, page);
    CommentList list = value.getComments();
    // Only page 1 gets the extra entry, so the doing appears exactly once, at the top of the list.
    if (page == 1) {
      // The doing itself is shown as the first entry of the first page
      final Comment doingComment = new Comment();
      doingComment.setCid(value.getId());
      doingComment.setMessage(value.getMessage());
      doingComment.setDateline(value.getDateline());
      doingComment.setAuthor(value.getUser());
      // Inserting at index 0 moves the comments on page 1 down by one; a page of 10 comments
      // becomes 11 entries.
      list.add(0, doingComment);
    }
    return list;
  }
}
