/*
 * Caches the child views of one private-message row so ListItemAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.ixvono;

import android.widget.TextView;

import com.ixvono.widget.AvatarView;

final class ListItemHolder {

    final ListItemAdapter owner;

    public AvatarView avatar;

    public TextView title;

    public TextView subtitle;

    public TextView content;

    public TextView badge;

    ListItemHolder(ListItemAdapter owner) {
        this.owner = owner;
    }
}
