/*
 * Menu item handler on the site photos screen that refreshes its grid. It returns true so the
 * click counts as handled.
 */
package com.ixvono;

import com.actionbarsherlock.view.MenuItem;

final class RefreshMenuListener implements MenuItem.OnMenuItemClickListener {

    final PhotosOfSiteActivity activity;

    RefreshMenuListener(PhotosOfSiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.getGrid().refresh();
        return true;
    }
}
