/*
 * Finishes a download started by ImageLoader: it shows the bitmap only if the view is still
 * waiting for this URL, caching the decoded bitmap and clearing the view's pending entry.
 */
package com.ixvono.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

final class ViewImageCallback implements DownloadCallback {
    final ImageLoader owner;
    private final ImageView view;
    private final LoadCallback callback;

    ViewImageCallback(ImageLoader imgLoader, ImageView imgView, LoadCallback loadCallback) {
        owner = imgLoader;
        view = imgView;
        callback = loadCallback;
    }


    @Override
    public final void onDownloaded(File downloadedFile, String url) {
        String imgUrl = (String) owner.pendingViews.get(view);
        // The URL must match the view's current request, ignoring case; a view reused for another
        // URL is left alone and its LoadCallback is not called here.
        if (imgUrl != null && url.equalsIgnoreCase(imgUrl) && view != null) {
            // Null, missing or empty files are skipped, so the view keeps its old image.
            if (downloadedFile != null && downloadedFile.exists() && downloadedFile.length() != 0L) {
                Bitmap bitmap = BitmapFactory.decodeFile(downloadedFile.getAbsolutePath());

                if (bitmap != null) {
                    // Stored only when absent, so a bitmap cached earlier for this URL is kept.
                    if (owner.cache.get(url) == null) {
                        owner.cache.put(url, bitmap);
                    }
                    view.setImageBitmap(bitmap);
                    owner.pendingViews.remove(view);
                }

            }
            // Called whenever the URL matched, even when no bitmap could be shown.
            if (callback != null) {
                callback.onLoaded();
            }
        }
    }
}
