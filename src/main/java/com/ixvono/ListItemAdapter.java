/*
 * List adapter for private-message rows. Each row shows the sender's avatar, name and message
 * time, the message text rendered from HTML, and an unread badge. A row is inflated once, its
 * child views are cached in a ListItemHolder tag, and the row is rebound on every call. Tapping
 * the avatar opens the sender's profile.
 */
package com.ixvono;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvono.model.PrivateMessage;
import com.ixvono.model.UserInfo;
import com.ixvono.widget.AvatarView;
import com.ixvono.widget.ItemListAdapter;

final class ListItemAdapter extends ItemListAdapter {

    public ListItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        if (convertView == null) {
            // The row is inflated against parent for its layout parameters but not attached,
            // because the list adds the row itself.
            convertView = getInflater().inflate(R.layout.component_list_item, parent, false);
            holder = new ListItemHolder(this);
            holder.avatar = (AvatarView) convertView.findViewById(R.id.avatar);
            holder.badge = (TextView) convertView.findViewById(R.id.badge);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }
        PrivateMessage message = (PrivateMessage) getItem(position);
        UserInfo sender = message.getUser();
        if (message.isUnread()) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so read and unread rows lay out
            // alike.
            holder.badge.setVisibility(View.INVISIBLE);
        }
        holder.title.setText(sender.getUsername());
        holder.subtitle.setText(message.getTime());
        holder.content.setText(Html.fromHtml(message.getMessage()));
        holder.avatar.loadAvatar(sender.getAvatar());
        // A new listener is attached on every bind because a recycled row may now show a different
        // sender.
        holder.avatar.setOnClickListener(new ListItemAvatarClickListener(this, sender));
        return convertView;
    }

}
