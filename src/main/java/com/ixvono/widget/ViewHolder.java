/*
 * Holds the views of one ArticleAdapter row so a recycled row can be rebound without calling
 * findViewById again.
 */
package com.ixvono.widget;

import android.widget.TextView;

final class ViewHolder {
    /**
     * These fields are set once when the row is inflated and stay the same while the row is
     * recycled.
     */
    public AvatarView avatarView;
    public TextView nameView;
    public TextView timeView;
    public TextView contentView;
    final ArticleAdapter adapter;

    ViewHolder(final ArticleAdapter adapter) {
        this.adapter = adapter;
    }
}
