/*
 * Starts a new LoadMoreTask for the list view each time more items are requested.
 */
package com.ixvono.widget;

import com.miloisbadboy.view.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {
    final PullToRefreshAbsListView view;

    LoadMoreListener(final PullToRefreshAbsListView view) {
        this.view = view;
    }

    @Override
    public final void onLoadMore() {
        // An AsyncTask runs only once, so each request needs a new task.
        LoadMoreTask task;
        task = new LoadMoreTask(view);
        task.execute();
    }
}
