/*
 * Caches one conversation row's avatar, time and content views so MessageAdapter can rebind a
 * recycled row directly.
 */
package com.ixvono;

import android.widget.TextView;

import com.ixvono.widget.AvatarView;

final class MessageViewHolder {

    final MessageAdapter owner;

    public AvatarView avatar;

    public TextView time;

    public TextView content;

    MessageViewHolder(MessageAdapter owner) {
        this.owner = owner;
    }

}
