/*
 * List adapter for notifications. Each row shows the author's avatar and name, the dateline, the
 * note rendered from HTML and an unread badge. It reuses the message list's row layout, caches the
 * views in a UserListHolder on first inflation and rebinds them on each call. Tapping the avatar
 * opens the author's profile.
 */
package com.ixvono;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvono.model.Notification;
import com.ixvono.widget.AvatarView;
import com.ixvono.widget.ItemListAdapter;

final class UserListAdapter extends ItemListAdapter {

    public UserListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserListHolder holder;
        if (convertView == null) {
            // The row is inflated against parent without attaching it, because the list adds the
            // row itself.
            convertView = getInflater().inflate(R.layout.component_list_item, parent, false);
            holder = new UserListHolder(this);
            holder.name = (TextView) convertView.findViewById(R.id.title);
            holder.badge = (TextView) convertView.findViewById(R.id.badge);
            holder.dateline = (TextView) convertView.findViewById(R.id.subtitle);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.avatar = (AvatarView) convertView.findViewById(R.id.avatar);
            convertView.setTag(holder);
        } else {
            holder = (UserListHolder) convertView.getTag();
        }
        Notification notification = (Notification) getItem(position);
        holder.name.setText(notification.getAuthor().getUsername());
        if (notification.isUnread()) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space, so read and unread rows align.
            holder.badge.setVisibility(View.INVISIBLE);
        }
        holder.dateline.setText(notification.getDateline());
        holder.content.setText(Html.fromHtml(notification.getNote()));
        holder.avatar.loadAvatar(notification.getAuthor().getAvatar());
        // A fresh listener on each bind ties the avatar to this row's current notification.
        holder.avatar.setOnClickListener(new UserAvatarClickListener(this, notification));
        return convertView;
    }

}
