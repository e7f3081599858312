/*
 * Reloads the first page for PullToRefreshAbsListView. It resets the page counter and scroll
 * position on the UI thread, fetches in the background and then replaces the adapter contents. On
 * success currentPage ends at 2, ready for LoadMoreTask.
 */
package com.ixvono.widget;

import android.app.Activity;
import android.os.AsyncTask;

import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;
import com.ixvono.image.ErrorHandler;

final class RefreshTask extends AsyncTask<Void, Void, Boolean> {
    final PullToRefreshAbsListView view;
    private CommentList result = null;
    private ApiException error = null;

    RefreshTask(final PullToRefreshAbsListView view) {
        this.view = view;
    }

    @Override
    protected final void onPreExecute() {
        // Setting this in onPreExecute keeps it on the UI thread, before doInBackground reads it.
        this.view.currentPage = 1;
        view.listView.setSelection(0);
        view.listView.setFocusableInTouchMode(true);
        view.listView.requestFocus();
    }

    private Boolean refreshPages() {
        boolean success;
        try {
            // The loader is reset before page 1 is fetched.
            this.view.loader.reset();
            this.result = this.view.loader.fetchPage(this.view.currentPage);
            success = true;
        } catch (ApiException e) {
            this.error = e;
            success = false;
        }
        return success;
    }

    @Override
    protected final Boolean doInBackground(final Void... params) {
        return refreshPages();
    }

    @Override
    protected final void onPostExecute(final Boolean success) {
        // The refresh indicator stops whether or not the fetch worked.
        view.finishRefresh();
        if (success) {
            // clear does not notify, but the addItems call right after it does, so the list
            // redraws once with the new contents.
            view.adapter.clear();
            view.adapter.addItems(result);
            view.setHasMore(result.isMore());
            view.currentPage++;
        } else {
            // After a failed refresh, hasMore is false so no further pages are requested.
            view.setHasMore(false);
            ErrorHandler.showError((Activity) view.getContext(), error);
        }
    }
}
