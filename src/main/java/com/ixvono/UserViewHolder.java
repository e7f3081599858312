/*
 * Caches a visitor row's avatar and three text views so VisitorListAdapter can refill recycled
 * rows.
 */
package com.ixvono;

import android.widget.TextView;

import com.ixvono.widget.AvatarView;

final class UserViewHolder {
	public AvatarView avatar;
	public TextView nameText;
	public TextView timeText;
	public TextView descText;
	final VisitorListAdapter owner;

	UserViewHolder(VisitorListAdapter _owner) {
		owner = _owner;
	}
}
