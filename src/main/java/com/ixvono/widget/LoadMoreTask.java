/*
 * Fetches the next page for PullToRefreshAbsListView in the background and appends it to the
 * view's adapter. It then restores the scroll position, updates hasMore and advances currentPage.
 * currentPage is shared with RefreshTask, and it moves forward only after a page loads.
 */
package com.ixvono.widget;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.ixvono.model.ApiException;
import com.ixvono.model.CommentList;
import com.ixvono.image.ErrorHandler;

final class LoadMoreTask extends AsyncTask<Void, Void, Boolean> {
    final PullToRefreshAbsListView view;
    private CommentList result = null;
    private ApiException error = null;

    LoadMoreTask(final PullToRefreshAbsListView view) {
        this.view = view;
    }

    private Boolean loadNextPage() {
        boolean success;
        try {
            // This runs off the UI thread. An ApiException is kept for onPostExecute to show on
            // the UI thread.
            this.result = view.loader.fetchPage(view.currentPage);
            success = true;
        } catch (ApiException e) {
            this.error = e;
            success = false;
        }
        return success;
    }

    @Override
    protected final Boolean doInBackground(final Void... params) {
        return loadNextPage();
    }

    @Override
    protected final void onPostExecute(final Boolean success) {
        if (success) {
            view.adapter.addItems(result);
            // result is not null here, because success is true only after fetchPage returns.
            view.setHasMore(result.isMore());
            // The scroll position is kept as the first visible position plus the pixel top of its
            // child, minus the header offset. This keeps the same rows in view after appending.
            if (view.listView instanceof ListView) {
                final ListView listView = (ListView) view.listView;
                int position = listView.getFirstVisiblePosition();
                View firstVisibleChild = listView.getChildAt(0);
                int offset = firstVisibleChild.getTop() - view.getHeaderOffset();
                listView.setSelectionFromTop(position, offset);
                view.finishLoading();
            } else if (view.listView instanceof GridView) {
                // GridView scrolls by the header offset after a 500 ms delay. smoothScrollBy
                // exists only from API 8, so older versions just finish loading.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    view.listView.postDelayed(new ScrollRunnable(this), 500);
                } else {
                    view.finishLoading();
                }
            }

            // Advancing only on success means a failed page is fetched again on the next request.
            view.currentPage++;
        } else {
            view.finishLoading();
            // hasMore stays true after a failure so the user can try again.
            view.setHasMore(true);
            ErrorHandler.showError((Activity) view.getContext(), error);
        }
    }
}
