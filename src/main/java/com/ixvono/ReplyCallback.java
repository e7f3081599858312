/*
 * Input screen callback for the reply list. The constructor's comment id chooses between posting a
 * new topic and replying, and reset reloads the list.
 */
package com.ixvono;

import java.io.Serializable;

import com.ixvono.image.SerializableSource;
import com.ixvono.model.ApiException;

/**
 * 把输入的文字发到回复列表：commentId 为 -1 时发表新话题，否则回复该评论；发表后刷新列表。
 */
final class ReplyCallback extends SerializableSource {
	final ReplyActivity activity;
	private final long commentId;

	ReplyCallback(ReplyActivity _activity, long _commentId) {
		activity = _activity;
		commentId = _commentId;
	}

	@Override
	public final Serializable loadValue(String text) throws ApiException {
		if (commentId == -1L)
			activity.postTopic(text);
		else
			activity.postReply(commentId, text);
		// Always returns TRUE; a failed post surfaces as an ApiException instead.
		return Boolean.valueOf(true);
	}

	@Override
	public final void reset() {
		// This is the step that makes a new post appear in the list.
		activity.refresh();
	}
}
