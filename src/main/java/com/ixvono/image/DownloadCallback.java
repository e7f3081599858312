/*
 * Receives the file a download produced, which is null when it failed, together with the URL it
 * was fetched from.
 */
package com.ixvono.image;

import java.io.File;

public interface DownloadCallback {
    public void onDownloaded(File img, String url);
}
