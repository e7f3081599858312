/*
 * Renders Visitor rows with an avatar loaded by the AvatarView, the username, the last-login time
 * and the message. Recycled rows are reused through a UserViewHolder stored as the view tag.
 */
package com.ixvono;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvono.model.Visitor;
import com.ixvono.widget.AvatarView;
import com.ixvono.widget.ItemListAdapter;

final class VisitorListAdapter extends ItemListAdapter {
	public VisitorListAdapter(Context paramContext) {
		super(paramContext);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		UserViewHolder holder;
		// Inflates user_row and looks up its children only when no recycled view exists.
		if (view == null) {
			holder = new UserViewHolder(this);
			view = getInflater().inflate(R.layout.user_row, parent, false);
			holder.avatar = ((AvatarView) view.findViewById(R.id.avatar));
			holder.nameText = ((TextView) view.findViewById(R.id.username));
			holder.timeText = ((TextView) view.findViewById(R.id.dateline));
			holder.descText = ((TextView) view.findViewById(R.id.message));
			view.setTag(holder);
		} else {
			holder = (UserViewHolder) view.getTag();
		}

		Visitor visitor = (Visitor) getItem(position);
		holder.avatar.loadAvatar(visitor.getAvatar());
		holder.nameText.setText(visitor.getUsername());
		// The last-login value follows a fixed literal prefix instead of a string resource, so
		// this prefix is not localized.
		holder.timeText.setText("上次登录: " + visitor.getLastLogin());
		holder.descText.setText(visitor.getMessage());
		return view;
	}
}
