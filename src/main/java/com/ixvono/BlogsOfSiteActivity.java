package com.ixvono;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.ixvono.model.IxvonoApi;
import com.ixvono.model.Post;
import com.ixvono.widget.PullToRefreshAbsListView;

/**
 * 全站热门日志（选项卡页），按统计时段（天数）分类。
 */
public class BlogsOfSiteActivity extends CommonListActivity implements
		ActionBar.OnNavigationListener, TabbedPage {

	/**
	 * Titles and categories are matched by index; a category is the period (days) of getHotBlogs.
	 */
	private static String[] categoryTitles = { "今日热门", "本周热门", "本月热门" };
	static int[] categories = { 1, 7, 30 };

	IxvonoApi api;
	int categoryIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = app.getAccount();

		categoryIndex = getSharedPreferences("user", Context.MODE_PRIVATE)
				.getInt("Navigation.BlogsOfSite", 0);
		if (categoryIndex >= categories.length) {
			categoryIndex = 0;
		}

		getPullToRefreshList().bindAdapter(new BlogListAdapter(this),
				new BlogsOfSiteLoader(this));
		getPullToRefreshList().refresh();
	}

	@Override
	public final void initActionBar(ActionBar actionBar) {
		Context context = actionBar.getThemedContext();
		ArrayAdapter adapter = new ArrayAdapter(context,
				R.layout.sherlock_spinner_item, categoryTitles);
		adapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(adapter, this);
		actionBar.setSelectedNavigationItem(categoryIndex);
		actionBar.setDisplayShowTitleEnabled(false);
	}

	@Override
	public final boolean initMenu(Menu menu) {
		return false;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Post post = (Post) parent.getAdapter().getItem(position);
		if (post != null)
			Navigator.openBlog(this, post.getId());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			confirmExit();
			return true;
		}
		return false;
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		if (categoryIndex != itemPosition) {
			categoryIndex = itemPosition;
			getSharedPreferences("user", MODE_PRIVATE).edit()
					.putInt("Navigation.BlogsOfSite", categoryIndex).commit();
			getPullToRefreshList().refresh();
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Activity parent = getParent();
		if (parent instanceof MainTabActivity) {
			((MainTabActivity) parent).setTabListener(this);
			((MainTabActivity) parent).getSherlock();
		}
	}

	@Override
	public void onTabButtonClick(View view) {
		PullToRefreshAbsListView list = getPullToRefreshList();
		if (list != null) {
			list.refresh();
		}
	}
}
