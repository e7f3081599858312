/*
 * Holds the views of one doing row so ItemListAdapter can rebind recycled rows without searching
 * the layout again.
 */
package com.ixvono;

import android.widget.TextView;

import com.ixvono.widget.AvatarView;

final class ItemViewHolder {
  public AvatarView avatarView;
  public TextView replyCountView;
  public TextView datelineView;
  public TextView contentView;
  final ItemListAdapter owner;
  
  ItemViewHolder(ItemListAdapter owner) {
    this.owner = owner;
  }
}
