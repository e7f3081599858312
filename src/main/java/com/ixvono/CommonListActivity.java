package com.ixvono;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.widget.PullToRefreshAbsListView;

/**
 * 带下拉刷新列表的界面基类。
 */
public abstract class CommonListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		getPullToRefreshList().setItemClickListener(this);
		getPullToRefreshList().setItemLongClickListener(this);
	}

	public final PullToRefreshAbsListView getPullToRefreshList() {
		return (PullToRefreshAbsListView) findViewById(R.id.pull_refresh_view);
	}

	public void refresh() {
		getPullToRefreshList().refresh();
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		return false;
	}
}
