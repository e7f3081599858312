/*
 * Image-load callback that hides the full-size image screen's progress bar once loading reports
 * completion. Setting it to GONE also frees the bar's layout space.
 */
package com.ixvono;

import android.view.View;

import com.ixvono.image.LoadCallback;

final class HideProgressCallback implements LoadCallback {

    final OriginalImageActivity activity;

    HideProgressCallback(OriginalImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
