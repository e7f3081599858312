/*
 * Feed list for one user. initData reads the uid from the "uid" intent extra, defaulting to 0, and
 * the shared FeedsActivity setup binds a FeedListAdapter with a UserFeedsPageLoader.
 */
package com.ixvono;

import android.os.Bundle;

import com.actionbarsherlock.app.ActionBar;
import com.ixvono.image.PageSource;
import com.ixvono.widget.ItemListAdapter;

public class FeedsOfUserActivity extends FeedsActivity {
	long userId;

	@Override
	public final void initData() {
		super.initData();
		userId = getIntent().getLongExtra("uid", 0);
	}
	
	@Override
	protected final void initTitle() {
		ActionBar ab = getSupportActionBar();
		ab.setTitle(R.string.friend_activities);
	}

	@Override
	protected final ItemListAdapter createAdapter() {
		return new FeedListAdapter(this);
	}
	
	@Override
	protected final PageSource createLoader() {
		return new UserFeedsPageLoader(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All setup happens in FeedsActivity.onCreate, which calls initData before the loader is
		// created.
		super.onCreate(savedInstanceState);
    }

}
