/*
 * Supplies list pages for a user's albums screen by asking the logged-in account, held by the
 * application, for the photo list of the activity's userId.
 */
package com.ixvono;

import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;
import com.ixvono.image.PageSource;

final class AlbumsOfUserLoader extends PageSource {
	final AlbumsOfUserActivity activity;

	AlbumsOfUserLoader(AlbumsOfUserActivity _activity) {
		activity = _activity;
	}

	@Override
	public final CommentList fetchPage(int page) throws ApiException {
		return activity.app.getAccount().getPhotoList(activity.userId);
	}
}
