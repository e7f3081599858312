/*
 * Fetches one numbered page of the given user's blogs through the logged-in account that the
 * application holds.
 */
package com.ixvono;

import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;
import com.ixvono.image.PageSource;

final class BlogsOfUserLoader extends PageSource {
	final BlogsOfUserActivity activity;

	BlogsOfUserLoader(BlogsOfUserActivity _activity) {
		activity = _activity;
	}

	@Override
	public final CommentList fetchPage(int page) throws ApiException {
		return activity.app.getAccount().getBlogsByUser(activity.userId, page);
	}
}
