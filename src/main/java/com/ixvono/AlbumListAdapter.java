package com.ixvono;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.model.AlbumInfo;
import com.ixvono.widget.ItemListAdapter;

/**
 * 相册列表的行：封面、相册名与照片数。
 */
final class AlbumListAdapter extends ItemListAdapter {

	private com.ixvono.image.ImageLoader imageLoader;

	public AlbumListAdapter(Context context) {
		super(context);
		this.imageLoader = IxvonoApplication.getPictureLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.album_item, parent, false);
		}
		AlbumInfo album = (AlbumInfo) getItem(position);
		ImageView cover = (ImageView) convertView.findViewById(R.id.image);
		((TextView) convertView.findViewById(R.id.title)).setText(album.getAlbumName());
		((TextView) convertView.findViewById(R.id.details)).setText(
				getContext().getString(R.string.album_pic_num, album.getPicNum()));
		cover.setImageResource(R.drawable.image_loading);
		imageLoader.display(album.getThumbPic(), cover);
		return convertView;
	}
}
