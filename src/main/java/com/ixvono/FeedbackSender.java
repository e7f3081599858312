package com.ixvono;

import com.ixvono.image.SerializableSource;
import com.ixvono.model.ApiException;

import java.io.Serializable;

/**
 * 把输入界面的文字作为意见反馈发给服务器。
 */
final class FeedbackSender extends SerializableSource {

	final SettingActivity activity;

	FeedbackSender(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public Serializable loadValue(String message) throws ApiException {
		activity.app.getAccount().sendFeedback(message);
		return null;
	}
}
