/*
 * Opens the profile of a feed entry's author when its avatar is tapped in a FeedListAdapter row.
 */
package com.ixvono;

import android.view.View;

import com.ixvono.model.Feed;

final class AvatarClickListener implements View.OnClickListener {
  final FeedListAdapter adapter;
  private final Feed item;

  AvatarClickListener(FeedListAdapter adapter, Feed item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    // The adapter's context is cast to BaseActivity, so the adapter must be built with a
    // BaseActivity as its context.
    Navigator.openProfile((BaseActivity) adapter.getContext(), item.getUser().getUid());
  }
}
