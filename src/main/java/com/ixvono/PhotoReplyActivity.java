/*
 * Comment screen for one photo. It gives ReplyActivity the photo's comment pages and a way to
 * reply to a comment or post a new top-level comment, all keyed by photoId.
 */
package com.ixvono;

import android.os.Bundle;

import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;

public class PhotoReplyActivity extends ReplyActivity {

	private long photoId;

	@Override
	protected final CommentList loadItem(int page) throws ApiException {
		return apiService.getPhotoReplies(photoId, page);
	}

	@Override
	protected final void postReply(long commentId, String text)
			throws ApiException {
		apiService.addPhotoReply(photoId, commentId, text);
	}

	@Override
	protected final void postTopic(String text) throws ApiException {
		apiService.addPhotoComment(photoId, text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so photoId is already set if the base class loads comments
		// there. A missing extra gives 0.
		photoId = getIntent().getLongExtra("photoId", 0L);

		super.onCreate(savedInstanceState);
	}

}
