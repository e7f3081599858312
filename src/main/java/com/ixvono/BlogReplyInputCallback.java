/*
 * Posts the text entered on the input screen as a comment on the owning listener's blog, and
 * returns true once the API call returns without throwing.
 */
package com.ixvono;

import java.io.Serializable;

import com.ixvono.model.ApiException;
import com.ixvono.image.SerializableSource;

final class BlogReplyInputCallback extends SerializableSource {
	final BlogCommentClickListener owner;

	BlogReplyInputCallback(BlogCommentClickListener _owner) {
		owner = _owner;
	}

	@Override
	public final Serializable loadValue(String text) throws ApiException {
		owner.activity.api.addBlogComment(owner.activity.blogId, text);
		return Boolean.valueOf(true);
	}
}
