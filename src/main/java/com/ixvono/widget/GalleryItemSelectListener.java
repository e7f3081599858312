/*
 * Wraps an optional OnItemSelectedListener for PhotoGallery. It keeps gallery.imageView pointing
 * at the ZoomableImageView of the selected item, which GalleryGestureListener zooms, and then
 * forwards each event to the wrapped listener.
 */
package com.ixvono.widget;

import android.view.View;
import android.widget.AdapterView;

import com.ixvono.R;

final class GalleryItemSelectListener implements AdapterView.OnItemSelectedListener {
    final PhotoGallery gallery;
    private final AdapterView.OnItemSelectedListener listener;

    GalleryItemSelectListener(final PhotoGallery gallery, final AdapterView.OnItemSelectedListener listener) {
        this.gallery = gallery;
        this.listener = listener;
    }

    @Override
    public final void onItemSelected(final AdapterView parent, final View view, final int position,
        final long id) {
        if (view != null) {
            // The item_image view of the selected item becomes the gallery's zoom target. A null
            // view leaves the previous target in place.
            gallery.imageView = (ZoomableImageView) view.findViewById(R.id.item_image);
        }

        if (listener != null) {
            listener.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView parent) {
        // The bitmap is cleared before the reference is dropped, so the last shown image is
        // released when nothing is selected.
        gallery.imageView.setImageBitmap(null);
        gallery.imageView = null;

        if (listener != null) {
            listener.onNothingSelected(parent);
        }
    }
}
