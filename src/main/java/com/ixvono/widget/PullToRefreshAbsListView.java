/*
 * Wraps a list or grid child in pull-to-refresh: bindAdapter attaches the item adapter and page
 * source and registers refresh and load-more listeners built with this view. The child is found by
 * the listView id, then by the gridView id, and cached in listView.
 */
package com.ixvono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.ixvono.R;
import com.ixvono.image.PageSource;
import com.miloisbadboy.view.PullToRefreshView;

public class PullToRefreshAbsListView extends PullToRefreshView {
	
	AbsListView listView;
	ItemListAdapter adapter;
	PageSource loader;
	int currentPage = 1;
	
	public PullToRefreshAbsListView(Context context) {
		this(context, null);
	}

	public PullToRefreshAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private AbsListView findListView() {
		// The found view is cached; if neither id exists the result is null and the calling setter
		// fails on it.
		if (listView == null)
			listView = (AbsListView)findViewById(R.id.listView);
		
		if (listView == null)
			listView = (AbsListView)findViewById(R.id.gridView);
		
		return listView;
	}
	
	/**
	 * 移除Adapter中的条目
	 * @param position 移除的条目
	 */
	public final void setAdapterItem(int position) {
		// bindAdapter must have set adapter first.
		adapter.removeItem(position);
	}
	
	/**
	 * 设置ListView或GridView中的条目单击监听
	 * @param itemClickListener 条目的监听器
	 */
	public final void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		
		findListView().setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * 设置ListView或GridView中的条目长击监听
	 * @param itemClickListener 条目的监听器
	 */
	public final void setItemLongClickListener(AdapterView.OnItemLongClickListener itemClickListener) {
		
		findListView().setOnItemLongClickListener(itemClickListener);
	}
	
	/**
	 * 绑定Adapter与PageSource，监听当前容器刷新与更多刷新事件
	 * @param adapter 列表的Adapter
	 * @param pageSource 数据源
	 */
	public final void bindAdapter(ItemListAdapter adapter, PageSource pageSource) {
		
		this.adapter = adapter;
		this.loader = pageSource;
		
		findListView().setAdapter(this.adapter);
		
        setOnRefreshListener(new RefreshListener(this));
        setOnLoadMoreListener(new LoadMoreListener(this));
	}
	
	/**
	 * 设置ListView容器的默认选择
	 */
	public final void setSelection(int pos) {
		// Reads the cached field directly, so bindAdapter or one of the listener setters must have
		// run first to look it up.
		listView.setSelection(pos);
	}
}
