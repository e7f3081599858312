/*
 * Page source used by NoticeService. It fetches the given page of the service user's fans through
 * the service's API, asking for 15 per page.
 */
package com.ixvono;

import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;

final class NoticePageLoader extends PageSource {

    final NoticeService service;

    NoticePageLoader(NoticeService service) {
        this.service = service;
    }

    @Override
    public CommentList fetchPage(int pageNumber) throws ApiException {
        return service.api.getFans(service.api.getUid(), pageNumber, 15);
    }
}
