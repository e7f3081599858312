/*
 * Page source for the conversation screen. Each page number fetches that page of messages
 * exchanged with the activity's friendUid from the logged-in account.
 */
package com.ixvono;

import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;

final class LetterPageFetcher extends PageSource {

    final LetterActivity activity;

    LetterPageFetcher(final LetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public CommentList fetchPage(int pageNumber) throws ApiException {
        return activity.app.getAccount().getMessages(activity.friendUid, pageNumber);
    }
}
