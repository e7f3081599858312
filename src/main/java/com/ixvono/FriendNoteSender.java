/*
 * Serves as the input screen's source: the typed text becomes the note sent with a follow request
 * for the profile's user.
 */
package com.ixvono;

import com.ixvono.image.SerializableSource;
import com.ixvono.model.ApiException;

import java.io.Serializable;

/**
 * 带附言关注资料界面所示的用户。
 */
final class FriendNoteSender extends SerializableSource {

	final ProfileOfUserActivity activity;

	FriendNoteSender(ProfileOfUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public Serializable loadValue(String note) throws ApiException {
		// Returns null because the follow call yields nothing to pass back.
		activity.apiService.addFollow(activity.userId, note);
		return null;
	}
}
