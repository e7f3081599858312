/*
 * Abstract source of CommentList pages fetched by page number; reset does nothing unless a
 * subclass overrides it.
 */
package com.ixvono.image;

import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;

public abstract class PageSource {

    public void reset() throws ApiException {

    }
    public abstract CommentList fetchPage(int page) throws ApiException;
}
