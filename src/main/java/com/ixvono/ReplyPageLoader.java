/*
 * Page source for the reply list that passes every page number to the activity's own loadItem, so
 * the paging request is built there.
 */
package com.ixvono;

import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;

/**
 * 按页取回复列表，交给界面的 loadItem。
 */
final class ReplyPageLoader extends PageSource {
	final ReplyActivity activity;

	ReplyPageLoader(ReplyActivity _activity) {
		activity = _activity;
	}

	@Override
	public final CommentList fetchPage(int page) throws ApiException {
		return activity.loadItem(page);
	}
}
