package com.ixvono;

import com.actionbarsherlock.view.MenuItem;

/**
 * Opens the dialog that picks the site feeds scope.
 */
final class SiteFeedsOptionListener implements MenuItem.OnMenuItemClickListener {
  final FeedsOfSiteActivity activity;

  SiteFeedsOptionListener(FeedsOfSiteActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    FeedsOfSiteActivity.showNavigationDialog(activity);
    return true;
  }
}
