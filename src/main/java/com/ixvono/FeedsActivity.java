/*
 * Base for feed lists. onCreate runs the initData and initTitle hooks, binds the subclass's
 * adapter and page loader to the pull-to-refresh list, and starts a refresh. A tapped feed opens a
 * screen chosen by its id type.
 */
package com.ixvono;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.image.PageSource;
import com.ixvono.model.Feed;
import com.ixvono.widget.ItemListAdapter;

public abstract class FeedsActivity extends CommonListActivity {
	
	protected abstract ItemListAdapter createAdapter();
	protected abstract PageSource createLoader();
	
	protected void initTitle() {
	}
	
	protected void initData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// initData runs first, so fields it sets are in place before createAdapter and
		// createLoader are called below.
		initData();
		initTitle();
		
		getPullToRefreshList().bindAdapter(createAdapter(), createLoader());
		getPullToRefreshList().refresh();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		Feed feed = (Feed) parent.getAdapter().getItem(position);
		
		// Rows with no feed or no id are ignored, and id types other than the four cases below do
		// nothing. The owner uid is passed on only for albums.
		if (feed != null && feed.hasId()) {
			long ownerId = feed.getUser().getUid();
			long feedId = feed.getId();
			switch (feed.getIdType()) {
			case PIC:
				Navigator.openSinglePhoto(FeedsActivity.this, feedId);
				break;
			case DOING:
				Navigator.openDoing(this, feedId);
				break;
			case ALBUM:
				Navigator.openAlbum(FeedsActivity.this, feedId, ownerId);
				break;
			case BLOG:
				Navigator.openBlog(FeedsActivity.this, feedId);
				break;
			}

		}

	}
}
