package com.ixvono;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.model.DoingSummary;

/**
 * 某用户的心情（记录）列表。
 */
public class DoingsOfUserActivity extends CommonListActivity {

	long userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "uid" extra gives 0.
		userId = getIntent().getLongExtra("uid", 0L);

		getSupportActionBar().setTitle(R.string.title_records);
		getPullToRefreshList().bindAdapter(new ItemListAdapter(this),
				new UserDoingsPageLoader(this));
		getPullToRefreshList().refresh();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		DoingSummary doing = (DoingSummary) parent.getAdapter().getItem(position);
		if (doing != null)
			Navigator.openDoing(this, doing.getId());
	}
}
