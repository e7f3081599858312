/*
 * Grid adapter for Visitor items. Each cell shows the visitor's avatar through the shared avatar
 * loader, the username as title and the distance as subtitle. A cell is inflated once and its
 * views are cached in a PhotoViewHolder.
 */
package com.ixvono;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.model.Visitor;
import com.ixvono.widget.ItemListAdapter;

final class PhotoAdapter extends ItemListAdapter {

    private com.ixvono.image.ImageLoader imageLoader;

    public PhotoAdapter(Context context) {
        super(context);
        this.imageLoader = IxvonoApplication.getAvatarLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            holder = new PhotoViewHolder(this);
            convertView = getInflater().inflate(R.layout.component_photo_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.details);
            // Title and subtitle are made visible only when the cell is created. SitePhotoAdapter
            // uses the same layout and never touches them.
            holder.title.setVisibility(View.VISIBLE);
            holder.subtitle.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        Visitor visitor = (Visitor) getItem(position);
        holder.title.setText(visitor.getUsername());
        holder.subtitle.setText(visitor.getDistance());
        // The placeholder is set before display, so a recycled cell stops showing the previous
        // visitor's avatar while the new one loads.
        holder.image.setImageResource(R.drawable.image_loading);
        imageLoader.display(visitor.getAvatar(), holder.image);
        return convertView;
    }

}
