/*
 * Grid adapter that shows only each photo's thumbnail, loaded through the picture loader, with no
 * caption. Each cell is inflated once and its image view is cached in a SitePhotoViewHolder. On
 * recycled cells the cached holder replaces findViewById.
 */
package com.ixvono;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvono.model.Photo;
import com.ixvono.widget.ItemListAdapter;

final class SitePhotoAdapter extends ItemListAdapter {

    private com.ixvono.image.ImageLoader imageLoader;

    public SitePhotoAdapter(Context context) {
        super(context);
        this.imageLoader = IxvonoApplication.getPictureLoader(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SitePhotoViewHolder holder;
        if (convertView == null) {
            holder = new SitePhotoViewHolder(this);
            convertView = getInflater().inflate(R.layout.component_photo_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (SitePhotoViewHolder) convertView.getTag();
        }
        Photo photo = (Photo) getItem(position);
        String thumbnail = photo.getThumbPic();
        // Resetting to the loading placeholder first keeps a recycled cell from showing the
        // previous photo while the thumbnail loads.
        holder.image.setImageResource(R.drawable.image_loading);
        imageLoader.display(thumbnail, holder.image);
        return convertView;
    }

}
