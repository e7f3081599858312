/*
 * Follows or unfollows the profile's user under a dialog whose message names the action, then
 * updates the button to the new state.
 */
package com.ixvono;

import android.app.Activity;

import com.ixvono.image.DialogTask;
import com.ixvono.model.ApiException;

/**
 * 在服务器上关注或取消关注，成功后按钮显示新状态。
 */
final class ToggleFollowTask extends DialogTask {

	final ToggleFollowClickListener listener;

	ToggleFollowTask(ToggleFollowClickListener listener, Activity context) {
		super(context, listener.following ? R.string.action_unfollow
				: R.string.action_follow);
		this.listener = listener;
	}

	@Override
	protected Object computeResult(Object... args) throws ApiException {
		ProfileOfUserActivity activity = listener.activity;
		// A follow sent from this button carries an empty note, unlike FriendNoteSender, which
		// sends the typed note.
		if (listener.following)
			activity.apiService.delFollow(activity.userId);
		else
			activity.apiService.addFollow(activity.userId, "");
		return null;
	}

	@Override
	protected void onSuccess(Object result) {
		// Passes the opposite of the old state; for example, following=true redraws the button as
		// not following.
		listener.activity.updateFollowButton(!listener.following);
		super.onSuccess(result);
	}
}
