package com.ixvono;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row views of one blog list item.
 */
final class BlogViewHolder {

	public TextView author;
	public TextView date;
	public ImageView image;
	public TextView replyCount;
	public TextView summary;
	public TextView title;
	final BlogListAdapter owner;

	private BlogViewHolder(BlogListAdapter _owner) {
		owner = _owner;
	}

	BlogViewHolder(BlogListAdapter _owner, byte unused) {
		this(_owner);
	}
}
