/*
 * Menu item handler that reloads the letter conversation by calling the activity's refresh. It
 * returns true to mark the click as consumed.
 */
package com.ixvono;

import com.actionbarsherlock.view.MenuItem;

final class LetterMenuClickListener implements MenuItem.OnMenuItemClickListener {

    final LetterActivity activity;

    LetterMenuClickListener(final LetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.refresh();
        return true;
    }
}
