/*
 * Page source for the notices screen that fetches the requested page of the logged-in account's
 * notice list.
 */
package com.ixvono;

import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;

final class NoticesPageLoader extends PageSource {

    final NoticesActivity activity;

    NoticesPageLoader(NoticesActivity activity) {
        this.activity = activity;
    }

    @Override
    public CommentList fetchPage(int pageNumber) throws ApiException {
        return activity.app.getAccount().getNoticeList(pageNumber);
    }

}
