/*
 * Shows images in ImageViews through three levels: an in-memory LRU of bitmaps, files in a local
 * directory, then the downloader, whose callback decodes the new file, fills the memory cache and
 * sets the view. pendingViews ties these together: each request first records its URL for the
 * view, and a finished download only updates the view if that record still matches. Downloader
 * callbacks arrive on the thread that constructed this loader.
 */
package com.ixvono.image;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.common.FileNames;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class ImageLoader {
    private File directory;
    private ImageDownloader downloader = new ImageDownloader();
    LruCache cache;
    /**
     * Maps a view to the URL it last asked for, so a slow download cannot overwrite a
     * newer request on a reused view.
     */
    Map pendingViews = new HashMap();

    public ImageLoader(Context context) {
        // memoryClass is in megabytes; for 64 this gives 67108864 bytes, and a sixteenth of that,
        // 4194304 bytes, becomes the byte budget of the bitmap cache.
        int maxMemory = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1024 * 1024;
        cache = new BitmapCache(this, maxMemory / 16);
    }

    public final void display(String url, ImageView view) {
        // directory stays null until setDirectory is called, and a File with a null parent is just
        // the bare name, a relative path.
        loadImage(url, view, directory, null);
    }

    public final void displayWithCallback(String url, ImageView view, LoadCallback callback) {
        loadImage(url, view, directory, callback);
    }

    public final void clearCache() {
        cache.evictAll();
    }

    public final void setDirectory(File localDirectory) {
        directory = localDirectory;
    }

    private void loadImage(String imageUrl, ImageView imageView,
                           File localCacheDirectory, LoadCallback callback) {
        File cachedFile;
        Bitmap cachedBitmap;

        // Nothing to load, so the callback is told at once.
        if (imageView == null || imageUrl == null) {
            if (callback != null) {
                callback.onLoaded();
            }
            return;
        }

        // Recorded before any lookup, so this request replaces whatever URL the view was waiting
        // for.
        pendingViews.put(imageView, imageUrl);
        cachedBitmap = (Bitmap) cache.get(imageUrl);
        if (cachedBitmap != null) {
            imageView.setImageBitmap(cachedBitmap);
            pendingViews.remove(imageView);
            if (callback != null) {
                callback.onLoaded();
            }

        } else {
            // The local cache file is named after the URL
            String fileName;
            if (imageUrl != null && imageUrl.length() != 0) {
                fileName = FileNames.fromUrl(imageUrl);
            } else {
                fileName = "";
            }

            File img = new File(localCacheDirectory, fileName);
            cachedFile = img;

            // A file that is missing or fails to decode falls through to the downloader below.
            if (cachedFile.exists()) {
                cachedBitmap = BitmapFactory.decodeFile(cachedFile.getAbsolutePath());
                if (cachedBitmap != null) {
                    imageView.setImageBitmap(cachedBitmap);
                    pendingViews.remove(imageView);
                    if (cache.get(imageUrl) == null) {
                        cache.put(imageUrl, cachedBitmap);
                    }
                    if (callback != null) {
                        callback.onLoaded();
                    }
                    return;
                }
            }

            // The callback is told later by ViewImageCallback, and only if the view is still
            // waiting for this URL then.
            downloader.enqueue(imageUrl, cachedFile, new ViewImageCallback(this, imageView, callback));
            return;
        }
    }

}
