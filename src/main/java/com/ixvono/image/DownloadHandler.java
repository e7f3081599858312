/*
 * Delivers finished downloads on the thread the handler was created on: each message carries a
 * file and URL pair, and every callback queued for that URL is called in turn.
 */
package com.ixvono.image;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import java.io.File;
import java.util.concurrent.BlockingQueue;

final class DownloadHandler extends Handler {
    final ImageDownloader owner;


    DownloadHandler(ImageDownloader downloader) {
        owner = downloader;
    }

    @Override
    public final void handleMessage(Message msg) {
        Pair args = (Pair) msg.obj;
        BlockingQueue callbackQueue = (BlockingQueue) owner.callbacks.get(args.second);

        // Nothing is registered for this URL, so there is no one to notify.
        if (callbackQueue == null) {
            return;
        }
        // The entry is removed before the callbacks run, so a request for the same URL arriving
        // from now on starts a new download instead of joining this finished one.
        owner.callbacks.remove(args.second);

        while (true) {
            DownloadCallback call = (DownloadCallback) callbackQueue.poll();
            if (call != null) {
                call.onDownloaded((File) args.first, (String) args.second);
            } else {
                return;
            }
        }
    }

}
