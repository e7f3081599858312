package com.ixvono;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixvono.widget.PullToRefreshAbsListView;

/**
 * 带下拉刷新网格的界面基类。
 */
public abstract class CommonGridActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_grid);
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();
		getGrid().setItemClickListener(this);
		getGrid().setItemLongClickListener(this);
	}

	public final PullToRefreshAbsListView getGrid() {
		return (PullToRefreshAbsListView) findViewById(R.id.pull_refresh_view);
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		return false;
	}
}
