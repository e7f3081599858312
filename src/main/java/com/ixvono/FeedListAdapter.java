/*
 * Binds feed entries to list rows, reusing each row's FeedViewHolder so that views are looked up
 * only when a row is inflated. Each bind shows the author, time and optional title, message and
 * image, loads the avatar, and attaches an AvatarClickListener for that entry's author. Pictures
 * go through the application's shared picture loader.
 */
package com.ixvono;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.image.ImageLoader;
import com.ixvono.model.Feed;
import com.ixvono.widget.AvatarView;
import com.ixvono.widget.ItemListAdapter;

final class FeedListAdapter extends ItemListAdapter {
  /**
   * Obtained once per adapter from IxvonoApplication for the given context and used for every
   * row's picture.
   */
  private ImageLoader imageStore;

  public FeedListAdapter(Context context) {
    super(context);
    imageStore = IxvonoApplication.getPictureLoader(context);
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    FeedViewHolder holder;
    // A null convertView means a new row is inflated and its views are stored in a holder;
    // otherwise the holder saved in the tag is reused.
    if (convertView == null) {
      holder = new FeedViewHolder(this);
      convertView = getInflater().inflate(R.layout.item_feed, parent, false);
      holder.nameView = (TextView) convertView.findViewById(R.id.item_author);
      holder.timeView = (TextView) convertView.findViewById(R.id.publish_time);
      holder.titleView = (TextView)convertView.findViewById(R.id.item_title);
      holder.messageView = (TextView) convertView.findViewById(R.id.item_content);
      holder.imageView = (ImageView)convertView.findViewById(R.id.item_image);
      holder.avatarView = (AvatarView)convertView.findViewById(R.id.item_logo);
      convertView.setTag(holder);
    } else {
      holder = (FeedViewHolder) convertView.getTag();
    }
    Feed item = (Feed)getItem(position);
    holder.nameView.setText(item.getUser().getUsername());
    holder.timeView.setText(item.getDateline());
    // Rows are recycled, so every optional view is set both visible and gone; without the else
    // branch a row could keep an earlier entry's title.
    if(item.hasTitle()) {
      holder.titleView.setText(Html.fromHtml(item.getTitle()));
      holder.titleView.setVisibility(View.VISIBLE);
    } else {
      holder.titleView.setVisibility(View.GONE);
    }
    if(item.hasMessage()) {
      holder.messageView.setText(Html.fromHtml(item.getMessage()));
      holder.messageView.setVisibility(View.VISIBLE);
    } else {
      holder.messageView.setVisibility(View.GONE);
    }
    holder.avatarView.loadAvatar(item.getUser().getAvatar());
    // A new listener is attached on every bind, so a recycled row opens the profile of its current
    // entry rather than the one it showed before.
    holder.avatarView.setOnClickListener(new AvatarClickListener(this, item));
    if(item.hasImage()) {
      holder.imageView.setVisibility(View.VISIBLE);
      // The placeholder is set first so a recycled row does not show the previous entry's picture
      // while the new one loads.
      holder.imageView.setImageResource(R.drawable.pic_default);
      imageStore.display(item.getImage(), holder.imageView);
    } else {
      // Clearing the bitmap drops the old picture from a recycled row before it is hidden.
      holder.imageView.setImageBitmap(null);
      holder.imageView.setVisibility(View.GONE);
    }
    return convertView;
  }
}
