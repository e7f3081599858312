/*
 * Binds doing summaries to list rows using the row layout and ItemViewHolder. Views are looked up
 * only when a row is inflated. Each bind sets the time, a formatted reply count, the HTML message
 * and the author's avatar. It extends the widget-package adapter of the same simple name, so the
 * superclass is written with its full name.
 */
package com.ixvono;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvono.model.DoingSummary;
import com.ixvono.widget.AvatarView;

final class ItemListAdapter extends com.ixvono.widget.ItemListAdapter {

  public ItemListAdapter(Context context) {
    super(context);
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ItemViewHolder holder;
    // A null convertView means a fresh row is inflated and its views are saved in the tag; a
    // recycled row reuses the saved holder.
    if (convertView == null) {
      holder = new ItemViewHolder(this);
      convertView = getInflater().inflate(R.layout.item_thought, parent, false);
      holder.datelineView = (TextView) convertView.findViewById(R.id.publish_time);
      holder.replyCountView = (TextView) convertView.findViewById(R.id.reply_count);
      holder.contentView = (TextView)convertView.findViewById(R.id.item_content);
      holder.avatarView = (AvatarView)convertView.findViewById(R.id.item_logo);
      convertView.setTag(holder);
    } else {
      holder = (ItemViewHolder) convertView.getTag();
    }
    DoingSummary item = (DoingSummary)getItem(position);
    holder.datelineView.setText(item.getDateline());
    // The reply number fills the item_reply_count string resource, so 3 replies are shown as that
    // string formatted with 3.
    holder.replyCountView.setText(getContext().getString(R.string.item_reply_count, item.getReplyNum()));
    holder.contentView.setText(Html.fromHtml(item.getMessage()));
    holder.avatarView.loadAvatar(item.getUser().getAvatar());
    return convertView;
  }
}
