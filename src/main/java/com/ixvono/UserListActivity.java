/*
 * Lists users from a PageSource that is set through the static setPendingSource before the
 * activity starts. onCreate takes the title from the "title" extra, binds a VisitorListAdapter and
 * loads the first page. Tapping a user opens the own-profile screen when the uid matches the
 * signed-in account, and the other-user profile screen otherwise, passing the uid as "uid".
 */
package com.ixvono;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.ixvono.image.PageSource;
import com.ixvono.model.Visitor;

/**
 * 用户列表界面类。
 */
public class UserListActivity extends CommonListActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Intent callIntent = getIntent();
		title = callIntent.getStringExtra("title");
		// The source is copied at creation, so a later setPendingSource for another list does not
		// change this one.
		source = pendingSource;

		getSupportActionBar().setTitle(title);
		getPullToRefreshList().bindAdapter(new VisitorListAdapter(this), source);
		getPullToRefreshList().refresh();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Adapter adapter = parent.getAdapter();
		Visitor item = (Visitor) adapter.getItem(position);
		if (item != null) {
			long userId = item.getUid();
			Intent i;
			if (userId == app.getAccount().getUid())
				i = new Intent(this, ProfileOfSelfActivity.class);
			else
				i = new Intent(this, ProfileOfUserActivity.class);
			i.putExtra("uid", userId);

			startActivity(i);
		}
	}

	public static void setPendingSource(PageSource pageSource) {
		pendingSource = pageSource;
	}

	private String title;
	private PageSource source;

	public static PageSource pendingSource;
}
