/*
 * Caches one notification row's avatar, name, dateline, content and badge views for
 * UserListAdapter to rebind when the row is recycled.
 */
package com.ixvono;

import android.widget.TextView;

import com.ixvono.widget.AvatarView;

final class UserListHolder {

    final UserListAdapter owner;

    public AvatarView avatar;

    public TextView name;

    public TextView dateline;

    public TextView content;

    public TextView badge;

    UserListHolder(UserListAdapter owner) {
        this.owner = owner;
    }
}
