/*
 * Grid adapter for photos that shows each photo's thumbnail through the picture loader, with the
 * uploader's username as caption. The cell layout is inflated once, its image and title views are
 * cached in a PhotoFeedViewHolder, and the title is made visible at that time.
 */
package com.ixvono;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.model.Photo;
import com.ixvono.widget.ItemListAdapter;

final class PhotoFeedAdapter extends ItemListAdapter {

    private com.ixvono.image.ImageLoader imageLoader;

    public PhotoFeedAdapter(Context context) {
        super(context);
        this.imageLoader = IxvonoApplication.getPictureLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoFeedViewHolder holder;
        if (convertView == null) {
            holder = new PhotoFeedViewHolder(this);
            convertView = getInflater().inflate(R.layout.component_photo_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.text = (TextView) convertView.findViewById(R.id.title);
            holder.text.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (PhotoFeedViewHolder) convertView.getTag();
        }
        Photo photo = (Photo) getItem(position);
        String thumbnail = photo.getThumbPic();
        holder.text.setText(photo.getUser().getUsername());
        // The loading placeholder goes in first, so a recycled cell does not keep the previous
        // thumbnail until display delivers the new one.
        holder.image.setImageResource(R.drawable.image_loading);
        imageLoader.display(thumbnail, holder.image);
        return convertView;
    }
}
