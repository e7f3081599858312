/*
 * Pages through users matching a keyword, using the current account's search, for the user list
 * screen.
 */
package com.ixvono;

import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;

/**
 * 按关键字分页加载搜索到的用户。
 */
final class KeywordPageLoader extends PageSource {
	final BaseActivity activity;
	private final String keyword;

	KeywordPageLoader(BaseActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public final CommentList fetchPage(int page) throws ApiException {
		// Every page sends the same keyword; only the page number changes.
		return activity.app.getAccount().searchUsersByKey(keyword, page);
	}
}
