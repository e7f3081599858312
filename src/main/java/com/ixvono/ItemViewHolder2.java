package com.ixvono;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the picture and caption views of one PhotoFeedAdapter tile.
 */
final class ItemViewHolder2 {
	public ImageView image;
	public TextView text;
	final PhotoFeedAdapter owner;

	ItemViewHolder2(PhotoFeedAdapter owner) {
		this.owner = owner;
	}
}
