/*
 * Holds the views of one feed row so FeedListAdapter can rebind a recycled row without searching
 * the layout again.
 */
package com.ixvono;

import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.widget.AvatarView;

final class FeedViewHolder {
  public ImageView imageView;
  public AvatarView avatarView;
  public TextView nameView;
  public TextView timeView;
  public TextView titleView;
  public TextView messageView;
  /**
   * The adapter that created this holder, set once when the holder is made.
   */
  final FeedListAdapter owner;
  
  FeedViewHolder(FeedListAdapter owner) {
    this.owner = owner;
  }
}
