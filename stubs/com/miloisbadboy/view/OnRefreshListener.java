// Stand-in for the pull-to-refresh container's refresh callback (com.miloisbadboy.view.OnRefreshListener).
package com.miloisbadboy.view;

public interface OnRefreshListener {
	void onRefresh();
}
