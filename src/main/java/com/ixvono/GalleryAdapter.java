/*
 * Adapter for the photo gallery. It inflates a zoomable image page for each photo and loads the
 * file path through the shared Universal Image Loader. GalleryImageLoadListener is attached to
 * each page to manage the progress bar and a retry.
 */
package com.ixvono;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ProgressBar;

import com.ixvono.model.Photo;
import com.ixvono.widget.ZoomableImageView;

import java.util.List;

final class GalleryAdapter extends BaseAdapter {
  /**
   * Overwritten on each getView call, so it holds the URL of the most recently bound position, not
   * the selected one.
   */
  String currentUrl;
  Context context;
  com.nostra13.universalimageloader.core.ImageLoader imageStore;
  LayoutInflater inflater;
  List items;
  
  public GalleryAdapter(Context context, List items) {
    this.items = items;
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.imageStore = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
  }

  /**
   * Returns null for positions outside 0 to size minus 1 instead of letting the list throw.
   */
  private Photo getPhoto(int i) {
    return (i < 0 || i >= items.size()) ? null : (Photo) items.get(i);
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    return getPhoto(position);
  }

  @Override
  public final long getItemId(int position) {
    return getPhoto(position).getId();
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    currentUrl = getPhoto(position).getFilePath();
    // A new page is inflated on every call and convertView is never reused, so each position gets
    // fresh views.
    convertView = inflater.inflate(R.layout.gallary_item, null);
    // Fills the gallery in both directions.
    convertView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
    ZoomableImageView imageView = (ZoomableImageView) convertView.findViewById(R.id.item_image);
    ProgressBar progressBar = (ProgressBar)convertView.findViewById(R.id.progress);
    // The URL is copied into a local so the listener keeps this page's URL even after currentUrl
    // changes for another position.
    String url = currentUrl;
    imageStore.displayImage(url, imageView, new GalleryImageLoadListener(this, progressBar, url, imageView));
    return convertView;
  }
}
