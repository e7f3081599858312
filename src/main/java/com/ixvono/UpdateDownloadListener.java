/*
 * Dialog button handler that opens the update URL from the VersionInfo returned by the check,
 * using a view intent started from MainTabActivity. If no activity can handle the URL, a toast
 * reports that no browser is available and the exception goes no further.
 */
package com.ixvono;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixvono.model.VersionInfo;

final class UpdateDownloadListener implements DialogInterface.OnClickListener {

    final VersionCheckTask task;

    private final VersionInfo update;

    UpdateDownloadListener(VersionCheckTask task, VersionInfo update) {
        this.task = task;
        this.update = update;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri parsedUri = Uri.parse(update.getUpdateUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, parsedUri);
        try {
            task.host.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Navigator.showToast(task.host, R.string.error_no_browser);
        }
    }

}
