/*
 * Runs after the delay set in LoadMoreTask for a GridView. It scrolls by the header offset and
 * then ends the loading state.
 */
package com.ixvono.widget;

final class ScrollRunnable implements Runnable {
    final LoadMoreTask task;

    ScrollRunnable(final LoadMoreTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // The scroll happens before finishLoading, so loading ends once the grid has moved.
        task.view.listView.smoothScrollBy(task.view.getHeaderOffset(), 0);
        task.view.finishLoading();
    }
}
