package com.ixvono;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the picture and caption views of one PhotoFeedAdapter tile.
 */
final class PhotoFeedViewHolder {
	public ImageView image;
	public TextView text;
	/**
	 * The adapter that built this holder; image and text start null until assigned.
	 */
	final PhotoFeedAdapter owner;

	PhotoFeedViewHolder(PhotoFeedAdapter owner) {
		this.owner = owner;
	}
}
