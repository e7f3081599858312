/*
 * Downloads image URLs to cache files on a thread pool and merges requests: while a URL's download
 * is pending, further callbacks for it join its queue in the shared callbacks map instead of
 * starting another download. Worker threads post results to a handler created along with this
 * object, so callbacks run on the thread that constructed the downloader, which needs a Looper.
 */
package com.ixvono.image;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageDownloader {
    /**
     * Bound to the constructing thread's Looper, because Handler's no-argument constructor uses
     * the current thread.
     */
    Handler handler = new DownloadHandler(this);
    /**
     * URL to queue of callbacks still waiting; written by worker threads and read by enqueue and
     * the handler, hence the concurrent map.
     */
    Map callbacks = new ConcurrentHashMap();

    private ThreadPoolExecutor executor;
    private BlockingQueue queue = new LinkedBlockingQueue();

    public ImageDownloader() {
        // With an unbounded work queue the pool never grows past its 5 core threads, so at most 5
        // downloads run at once and the rest wait in order.
        executor = new ThreadPoolExecutor(5, 50, 180, TimeUnit.SECONDS, queue);
    }

    public final void enqueue(String url, File cachedFile, DownloadCallback callback) {
        // A null cache file drops the request without calling the callback.
        if (cachedFile != null) {
            if (callbacks.containsKey(url)) {
                BlockingQueue queue = (BlockingQueue) callbacks.get(url);
                queue.add(callback);
            } else {
                Thread thread = new DownloadThread(this, callback, url, cachedFile);
                thread.setPriority(3);
                executor.execute(thread);
            }
        }
    }

    /**
     * Returns the cache file on success, and null for a null URL or when any exception is thrown
     * while downloading.
     */
    static File downloadFile(String url, File cachedFile) {
        String tag = null;
        if (url == null) {
            return null;
        }
        FileOutputStream fout = null;
        InputStream input = null;
        // Download into a temporary file, then move it over the cache file
        File tmpFile = new File(cachedFile.getAbsolutePath() + ".tmp");

        File result;
        try {
            fout = new FileOutputStream(tmpFile);
            input = new URL(url).openStream();
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            byte[] buf = new byte[1024];
            while (true) {
                int len = input.read(buf);
                if (len == -1) {
                    break;
                }
                fout.write(buf, 0, len);
            }
            try {
                fout.close();
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The file is moved onto the cache path only after the whole stream is written, so a
            // partly written download never appears under the cache name.
            tmpFile.renameTo(cachedFile);
            result = cachedFile;

            return result;
        } catch (IOException e) {
            tag = "error downloading image: " + url;
            result = null;
            return result;
        } catch (Exception e) {
            tag = "error downloading image: " + url;
            result = null;
        } finally {
            try {
                if (fout != null) {
                    fout.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after a non-IO exception, with result set to null.
        return result;
    }
}
