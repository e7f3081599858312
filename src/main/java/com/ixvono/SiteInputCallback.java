/*
 * Input callback that posts the entered message as a status through the feeds activity's account.
 */
package com.ixvono;

import java.io.Serializable;

import com.ixvono.image.SerializableSource;
import com.ixvono.model.ApiException;

/**
 * 发表一条心情（状态），返回服务器给出的消息 id。
 */
final class SiteInputCallback extends SerializableSource {
	final FeedsOfSiteActivity activity;

	SiteInputCallback(FeedsOfSiteActivity _activity) {
		activity = _activity;
	}

	@Override
	public final Serializable loadValue(String message) throws ApiException {
		// The id returned by postStatus is boxed as a Long so that it can travel as a
		// Serializable.
		return Long.valueOf(activity.account.postStatus(message));
	}
}
