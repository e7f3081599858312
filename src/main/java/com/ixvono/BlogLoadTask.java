/*
 * Fetches the blog whose id the BlogActivity holds, in the background with a dialog. On success it
 * copies the author id, subject and reply count into that activity and shows the blog's HTML
 * message in the activity's WebView with JavaScript disabled.
 */
package com.ixvono;

import android.app.Activity;
import android.view.View;

import com.ixvono.model.ApiException;
import com.ixvono.model.Blog;
import com.ixvono.image.DialogTask;

final class BlogLoadTask extends DialogTask {
	final BlogActivity blogActivity;

	BlogLoadTask(BlogActivity _activity, Activity context) {
		super(context);
		blogActivity = _activity;
	}

	@Override
	protected final Object computeResult(Object[] params) throws ApiException {
		return blogActivity.api.getBlog(blogActivity.blogId);
	}

	@Override
	protected final void onSuccess(Object result) {
		Blog blog = (Blog) result;
		blogActivity.authorId = blog.getAuthor().getUid();
		blogActivity.title = blog.getSubject();
		blogActivity.replyNum = blog.getReplyNum();
		blogActivity.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		blogActivity.webView.getSettings().setJavaScriptEnabled(false);
		blogActivity.webView.loadDataWithBaseURL(null, blog.getMessage(), "text/html", "utf-8",
				null);
		// Rebuilds the options menu only after authorId, title and replyNum have been set from the
		// loaded blog.
		blogActivity.invalidateOptionsMenu();
		blogActivity.onBlogLoaded();
	}
}
