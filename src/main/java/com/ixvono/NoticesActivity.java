/*
 * List of notifications loaded by NoticesPageLoader into a UserListAdapter and refreshed once on
 * create. A tap opens the photo, blog or doing that the notification's toId points to.
 */
package com.ixvono;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.model.Notification;

public class NoticesActivity extends CommonListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportActionBar().setTitle(R.string.title_notices);
		getPullToRefreshList().bindAdapter(new UserListAdapter(this),
				new NoticesPageLoader(this));
		getPullToRefreshList().refresh();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Notification notification = (Notification) parent
				.getAdapter().getItem(position);
		if (notification != null) {
			long targetId = notification.getToId();
			// Opinions and replies on the same kind of target open the same screen. Any other type
			// does nothing.
			switch (notification.getType()) {
			case PIC_OPINION:
			case PIC_REPLY:
				Navigator.openSinglePhoto(this, targetId);
				break;
			case BLOG_OPINION:
			case BLOG_REPLY:
				Navigator.openBlog(this, targetId);
				break;
			case DOING_REPLY:
				Navigator.openDoing(this, targetId);
				break;
			default:
				break;
			}
		}

	}

}
