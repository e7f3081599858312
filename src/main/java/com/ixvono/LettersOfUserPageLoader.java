/*
 * Page source for the letters list screen. It fetches the given page of message-user entries from
 * the logged-in account; the activity supplies only the account.
 */
package com.ixvono;

import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;

final class LettersOfUserPageLoader extends PageSource {

    final LettersOfUserActivity activity;

    LettersOfUserPageLoader(LettersOfUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public CommentList fetchPage(int pageNumber) throws ApiException {
        return activity.app.getAccount().getMessageUsers(pageNumber);
    }

}
