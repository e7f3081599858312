package com.ixvono;

import com.actionbarsherlock.view.MenuItem;

/**
 * Opens the search dialog of the site feeds screen.
 */
final class SiteFeedsMenuListener implements MenuItem.OnMenuItemClickListener {
  final FeedsOfSiteActivity activity;

  SiteFeedsMenuListener(FeedsOfSiteActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    FeedsOfSiteActivity.showSearchDialog(activity);
    return true;
  }
}
