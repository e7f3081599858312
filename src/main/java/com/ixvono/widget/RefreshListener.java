/*
 * Starts a new RefreshTask for the list view each time a refresh is requested.
 */
package com.ixvono.widget;

import com.miloisbadboy.view.OnRefreshListener;

final class RefreshListener implements OnRefreshListener {
    final PullToRefreshAbsListView view;

    RefreshListener(final PullToRefreshAbsListView view) {
        this.view = view;
    }

    @Override
    public final void onRefresh() {
        // An AsyncTask runs only once, so each refresh needs a new task.
        RefreshTask task;
        task = new RefreshTask(view);
        task.execute();
    }
}
