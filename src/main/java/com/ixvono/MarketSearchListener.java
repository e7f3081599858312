package com.ixvono;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Searches the app market for this app's package name.
 */
final class MarketSearchListener implements DialogInterface.OnClickListener {

    final VersionCheckTask task;

    MarketSearchListener(VersionCheckTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // packageName is the installed package name, or the name from the context when the lookup
        // failed.
        String marketUrl = "market://search?q=pname:" + task.packageName;
        Uri parsedUri = Uri.parse(marketUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, parsedUri);
        try {
            // A device with no market app gets a toast instead of a crash.
            task.host.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Navigator.showToast(task.host, R.string.error_no_market);
        }
    }
}
