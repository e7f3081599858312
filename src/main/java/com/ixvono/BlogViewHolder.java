/*
 * Caches the views of one blog list row so BlogListAdapter can refill a recycled row without
 * looking them up again.
 */
package com.ixvono;

import android.widget.ImageView;
import android.widget.TextView;

final class BlogViewHolder {

	public TextView subject;
	public TextView username;
	public ImageView image;
	public TextView dateline;
	public TextView message;
	public TextView hot;
	final BlogListAdapter owner;

	BlogViewHolder(BlogListAdapter _owner) {
		owner = _owner;
	}
}
