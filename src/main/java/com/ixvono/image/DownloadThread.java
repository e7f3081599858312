/*
 * Download job run by the downloader's pool: it registers a callback queue for its URL, gets the
 * file by reusing a non-empty cached file or downloading it, and posts the file with its URL to
 * the downloader's handler so the callbacks run on that handler's thread.
 */
package com.ixvono.image;

import android.os.Message;
import android.util.Pair;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

final class DownloadThread extends Thread {
    final ImageDownloader owner;
    private final DownloadCallback callback;
    private final String url;
    private final File file;

    DownloadThread(ImageDownloader downloader, DownloadCallback downloadCallback,
                   String url, File cacheFile) {
        owner = downloader;
        callback = downloadCallback;
        this.url = url;
        file = cacheFile;
    }

    @Override
    public final void run() {
        // The queue is registered under the URL before the download begins, so later enqueue calls
        // for the same URL add their callbacks here rather than starting another job.
        BlockingQueue blockingQueue = new LinkedBlockingQueue();
        blockingQueue.add(callback);
        owner.callbacks.put(url, blockingQueue);
        File downloadedFile;

        // An existing file of zero length is treated as missing and fetched again.
        if (file.exists() && file.length() > 0L) {
            downloadedFile = file;
        } else {
            ImageDownloader downloader = owner;
            String url = this.url;
            File cacheFile = file;
            // Null on failure; the null is still posted so the waiting callbacks are told.
            downloadedFile = ImageDownloader.downloadFile(url, cacheFile);
        }
        Message msg = owner.handler.obtainMessage(0, new Pair(downloadedFile, url));
        owner.handler.sendMessage(msg);
    }
}
