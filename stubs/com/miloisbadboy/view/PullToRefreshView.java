// Stand-in for the pull-to-refresh container (com.miloisbadboy.view.PullToRefreshView): a vertical
// LinearLayout around one AbsListView, with a header bar shown while refreshing and a footer bar
// shown while the next page loads. A refresh starts by refresh() or by pulling the list down from
// its top; load-more fires when the list shows its last row and more exists (once per item count
// on its own, again when the user scrolls to the end, so a failed page is not retried in a loop).
package com.miloisbadboy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PullToRefreshView extends LinearLayout {
	private final View headerView;
	private final View footerView;
	private AbsListView listView;
	private OnRefreshListener onRefreshListener;
	private OnLoadMoreListener onLoadMoreListener;
	private boolean refreshing;
	private boolean loading;
	private boolean hasMore;
	private int loadedCount;
	private float downY;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		headerView = createBar(context, "正在刷新…");
		footerView = createBar(context, "正在加载…");
		addView(headerView, 0);
	}

	private static View createBar(Context context, String text) {
		LinearLayout bar = new LinearLayout(context);
		bar.setGravity(Gravity.CENTER);
		int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
		bar.setPadding(padding, padding, padding, padding);
		bar.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setPadding(padding, 0, 0, 0);
		bar.addView(textView);
		bar.setVisibility(View.GONE);
		return bar;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AbsListView) {
				listView = (AbsListView) getChildAt(i);
				// 列表占据头尾之间的空间
				LayoutParams params = (LayoutParams) listView.getLayoutParams();
				params.height = 0;
				params.weight = 1;
				listView.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
								&& view.getLastVisiblePosition() == view.getCount() - 1) {
							loadMore();
						}
					}

					@Override
					public void onScroll(AbsListView view, int first, int visible, int total) {
						if (total > loadedCount && first + visible >= total) {
							loadMore();
						}
					}
				});
			}
		}
		addView(footerView);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		onLoadMoreListener = listener;
	}

	/** 显示头部并开始刷新 */
	public void refresh() {
		if (refreshing || onRefreshListener == null) {
			return;
		}
		refreshing = true;
		loadedCount = 0;
		headerView.setVisibility(View.VISIBLE);
		onRefreshListener.onRefresh();
	}

	public void finishRefresh() {
		refreshing = false;
		headerView.setVisibility(View.GONE);
	}

	private void loadMore() {
		if (!hasMore || loading || refreshing || onLoadMoreListener == null) {
			return;
		}
		loading = true;
		loadedCount = listView.getCount();
		footerView.setVisibility(View.VISIBLE);
		onLoadMoreListener.onLoadMore();
	}

	public void finishLoading() {
		loading = false;
		footerView.setVisibility(View.GONE);
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/** 加载栏当前占用的高度（未显示时为0） */
	public int getHeaderOffset() {
		return footerView.getVisibility() == View.VISIBLE ? footerView.getHeight() : 0;
	}

	/** 列表在顶部时向下拉过 64dp 即刷新；不拦截事件 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && listView != null
				&& event.getY() - downY > 64 * getResources().getDisplayMetrics().density
				&& (listView.getChildCount() == 0 || listView.getFirstVisiblePosition() == 0
						&& listView.getChildAt(0).getTop() >= listView.getPaddingTop())) {
			downY = Float.MAX_VALUE;
			refresh();
		}
		return false;
	}
}
