/*
 * Handles gestures on PhotoGallery. A double tap toggles the current gallery.imageView between
 * minimum and maximum zoom around its center. A confirmed single tap goes to the gallery's
 * callback when one is set.
 */
package com.ixvono.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoGallery gallery;

    GalleryGestureListener(final PhotoGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final boolean onDoubleTap(final MotionEvent event) {
        gallery.getSelectedView();

        // Any zoom above the minimum is reset to the minimum. Otherwise the image zooms to the
        // maximum, so repeated double taps alternate.
        if (gallery.imageView.getCurrentScale() > gallery.imageView.getMinScale()) {
            gallery.imageView.animateZoomTo(gallery.imageView.getMinScale(),
                gallery.imageView.getWidth() / 2, gallery.imageView.getHeight() / 2);
        } else {
            gallery.imageView.animateZoomTo(gallery.imageView.getMaxScale(),
                gallery.imageView.getWidth() / 2, gallery.imageView.getHeight() / 2);
        }

        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent event) {
        // With no callback, the default from SimpleOnGestureListener is returned, and the tap
        // counts as not handled.
        return gallery.callback != null ? gallery.callback.handleTap() : super
            .onSingleTapConfirmed(event);
    }

}
