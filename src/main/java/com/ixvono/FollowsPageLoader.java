/*
 * Supplies the user list screen with pages of the accounts that the profile's user follows,
 * fetched through the profile activity's API service.
 */
package com.ixvono;

import com.ixvono.image.PageSource;
import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;

/**
 * 分页加载资料界面所示用户关注的人。
 */
final class FollowsPageLoader extends PageSource {
	final ProfileOfUserActivity activity;

	FollowsPageLoader(ProfileOfUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final CommentList fetchPage(int page) throws ApiException {
		// Reads activity.userId at each call rather than storing it.
		return activity.apiService.getFollows(activity.userId, page);
	}
}
