/*
 * Menu item handler on the nearby-users screen that opens SearchActivity. It returns true to mark
 * the click as handled.
 */
package com.ixvono;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class NeighborSearchMenuListener implements MenuItem.OnMenuItemClickListener {

    final NeighborActivity activity;

    NeighborSearchMenuListener(NeighborActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
        return true;
    }
}
