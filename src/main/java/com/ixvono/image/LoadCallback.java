/*
 * Notified when a load request has finished, whether or not an image was set on the view.
 */
package com.ixvono.image;

public interface LoadCallback {
    void onLoaded();
}
