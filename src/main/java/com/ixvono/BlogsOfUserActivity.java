package com.ixvono;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.model.BlogSummary;

/**
 * 某用户的日志列表。
 */
public class BlogsOfUserActivity extends CommonListActivity {

	long userId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "uid" extra gives 0.
		userId = getIntent().getLongExtra("uid", 0L);

		getSupportActionBar().setTitle(R.string.title_blogs);
		getPullToRefreshList().bindAdapter(new StatsListAdapter(this),
				new BlogsOfUserLoader(this));
		getPullToRefreshList().refresh();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		BlogSummary blog = (BlogSummary) parent.getAdapter().getItem(position);
		if (blog != null)
			Navigator.openBlog(this, blog.getBlogId());
	}
}
