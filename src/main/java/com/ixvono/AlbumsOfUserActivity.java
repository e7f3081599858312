package com.ixvono;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.model.AlbumInfo;

/**
 * 用户的相册列表；用户 id 由 extra "uid" 传入，点击一行打开该相册。
 */
public class AlbumsOfUserActivity extends CommonListActivity {

	long userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		userId = getIntent().getLongExtra("uid", 0L);
		getSupportActionBar().setTitle(R.string.all_photo_albums);

		getPullToRefreshList().bindAdapter(new AlbumListAdapter(this),
				new AlbumsOfUserLoader(this));
		getPullToRefreshList().refresh();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AlbumInfo album = (AlbumInfo) parent.getAdapter().getItem(position);
		Navigator.openAlbum(this, album.getAlbumId(), userId);
	}
}
