/*
 * Fetches one page of hot blogs for the category chosen by the activity's categoryIndex, which
 * selects an entry from the static categories array.
 */
package com.ixvono;

import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;
import com.ixvono.image.PageSource;

final class BlogsOfSiteLoader extends PageSource {
	final BlogsOfSiteActivity activity;

	BlogsOfSiteLoader(BlogsOfSiteActivity _activity) {
		activity = _activity;
	}

	@Override
	public final CommentList fetchPage(int page) throws ApiException {
		return activity.api.getHotBlogs(BlogsOfSiteActivity.categories[activity.categoryIndex],
				page);
	}
}
