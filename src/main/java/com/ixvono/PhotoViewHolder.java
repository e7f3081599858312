/*
 * Caches a visitor cell's image, title and subtitle views so PhotoAdapter can reuse them when a
 * cell is recycled.
 */
package com.ixvono;

import android.widget.ImageView;
import android.widget.TextView;

final class PhotoViewHolder {

    final PhotoAdapter owner;

    public ImageView image;

    public TextView title;

    public TextView subtitle;

    PhotoViewHolder(PhotoAdapter owner) {
        this.owner = owner;
    }
}
