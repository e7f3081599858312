/*
 * Caches a site photo cell's image view so SitePhotoAdapter can rebind recycled cells without
 * lookups.
 */
package com.ixvono;

import android.widget.ImageView;

final class SitePhotoViewHolder {

    final SitePhotoAdapter owner;

    public ImageView image;

    SitePhotoViewHolder(SitePhotoAdapter owner) {
        this.owner = owner;
    }
}
