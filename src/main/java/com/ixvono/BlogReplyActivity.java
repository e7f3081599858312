package com.ixvono;

import android.os.Bundle;

import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;

public class BlogReplyActivity extends ReplyActivity {

	private long blogId;

	@Override
	protected final CommentList loadItem(int page) throws ApiException {
		return apiService.getBlogReplies(blogId, page);
	}

	@Override
	protected final void postReply(long commentId, String text)
			throws ApiException {
		apiService.addBlogReply(blogId, commentId, text);
	}

	@Override
	protected final void postTopic(String text) throws ApiException {
		apiService.addBlogComment(blogId, text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, which loads the first page using blogId.
		blogId = getIntent().getLongExtra("blogId", 0L);

		super.onCreate(savedInstanceState);
	}

}
