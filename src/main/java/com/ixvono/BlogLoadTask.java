package com.ixvono;

import android.app.Activity;
import android.view.View;

import com.ixvono.model.ApiException;
import com.ixvono.model.Blog;
import com.ixvono.image.DialogTask;

/**
 * Loads a blog behind a dialog and then fills in the blog screen.
 */
final class BlogLoadTask extends DialogTask {
	final BlogActivity blogActivity;

	BlogLoadTask(BlogActivity _activity, Activity paramActivity) {
		super(paramActivity);
		blogActivity = _activity;
	}

	@Override
	protected final Object computeResult(Object[] paramArrayOfObject) throws ApiException {
		return blogActivity.api.getBlog(blogActivity.blogId);
	}

	@Override
	protected final void onSuccess(Object paramObject) {
		Blog localBlog = (Blog) paramObject;
		blogActivity.authorId = localBlog.getAuthor().getUid();
		blogActivity.title = localBlog.getSubject();
		blogActivity.replyNum = localBlog.getReplyNum();
		blogActivity.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// JavaScript stays off because the blog HTML comes from the server.
		blogActivity.webView.getSettings().setJavaScriptEnabled(false);
		blogActivity.webView.loadDataWithBaseURL(null, localBlog.getMessage(), "text/html", "utf-8",
				null);
		// Fields are set before invalidateOptionsMenu so the menu uses the loaded blog.
		blogActivity.invalidateOptionsMenu();
		blogActivity.onBlogLoaded();
	}
}
