/*
 * Memory cache of bitmaps whose size is counted in bytes, so the limit passed to the constructor
 * is a byte budget.
 */
package com.ixvono.image;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class BitmapCache extends LruCache {
    final ImageLoader owner;

    BitmapCache(ImageLoader loader, int size) {
        super(size);
        owner = loader;
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        Bitmap bitmap = (Bitmap) value;
        // Bytes per row times rows; for example a bitmap with 400-byte rows and 100 rows counts as
        // 40000.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

}
