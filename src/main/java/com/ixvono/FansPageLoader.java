package com.ixvono;

import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;

/**
 * 分页加载资料界面所示用户的粉丝。
 */
final class FansPageLoader extends PageSource {
	final ProfileOfUserActivity activity;

	FansPageLoader(ProfileOfUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final CommentList fetchPage(int page) throws ApiException {
		return activity.apiService.getFans(activity.userId, page, 25);
	}
}
