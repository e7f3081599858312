// Stand-in for the pull-to-refresh container's load-more callback (com.miloisbadboy.view.OnLoadMoreListener).
package com.miloisbadboy.view;

public interface OnLoadMoreListener {
	void onLoadMore();
}
