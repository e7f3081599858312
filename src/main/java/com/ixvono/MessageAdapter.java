/*
 * Adapter for a conversation that gives messages written by the current user one row layout and
 * everyone else's another. getItemViewType picks the type by comparing the author's uid with
 * currentUserId. getViewTypeCount reports two types, so the list recycles a row only into the same
 * layout. getView inflates the matching layout once and caches its views in a MessageViewHolder.
 */
package com.ixvono;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvono.model.PrivateMessage;
import com.ixvono.widget.AvatarView;
import com.ixvono.widget.ItemListAdapter;

final class MessageAdapter extends ItemListAdapter {

    /**
     * These final fields have constant initializers, so they are constant variables and can serve
     * as the case labels in getView.
     */
    private final int selfViewType = 0;

    private final int otherViewType = 1;

    private final int viewTypeCount = 2;

    private Long currentUserId;

    public MessageAdapter(Context context, Long currentUserId) {
        super(context);
        this.currentUserId = currentUserId;
    }

    @Override
    public int getItemViewType(int position) {
        PrivateMessage message = (PrivateMessage) getItem(position);
        if (message.getUser().getUid() == currentUserId) {
            return selfViewType;
        } else {
            return otherViewType;
        }
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {
            // getItemViewType returns only these two values, so convertView is assigned on both
            // paths before the holder reads from it.
            switch (getItemViewType(position)) {
            case selfViewType:
                // With a null root, the row's top-level layout attributes are not turned into
                // LayoutParams. The other adapters here pass parent instead.
                convertView = getInflater().inflate(
                        R.layout.component_message_list_item, null);
                break;
            case otherViewType:
                convertView = getInflater().inflate(
                        R.layout.component_message_list_item_other, null);
                break;
            }
            holder = new MessageViewHolder(this);
            holder.avatar = (AvatarView) convertView.findViewById(R.id.avatar);
            holder.time = (TextView) convertView.findViewById(R.id.subtitle);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        PrivateMessage message = (PrivateMessage) getItem(position);
        holder.time.setText(message.getTime());
        holder.content.setText(Html.fromHtml(message.getMessage()));
        holder.avatar.loadAvatar(message.getUser().getAvatar());
        return convertView;
    }
}
