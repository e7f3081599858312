/*
 * Opens the input screen titled with the comment string, first registering a callback that will
 * post the entered text as a comment on this blog.
 */
package com.ixvono;

import android.content.Intent;
import android.view.View;

final class BlogCommentClickListener implements View.OnClickListener {
	final BlogActivity activity;

	BlogCommentClickListener(BlogActivity _activity) {
		activity = _activity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(activity, InputActivity.class);
		intent.putExtra("title", activity.getString(R.string.comment));
		InputActivity.setCallback(new BlogReplyInputCallback(this));
		activity.startActivity(intent);
	}
}
