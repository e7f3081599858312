/*
 * Basic search screen: onCreate binds a keyword view and a search button handled by
 * SearchClickListener. The options menu adds an advanced-search item, shown in the bar when there
 * is room.
 */
package com.ixvono;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * 基本搜索界面类。
 */
public class SearchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.search);

		// The keyword field is the view with id username in the search layout.
		keywordView = (TextView) findViewById(R.id.username);
		searchButton = (Button) findViewById(R.id.search);

		getSupportActionBar().setTitle(R.string.title_search);
		searchButton.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.action_advsearch)
				.setOnMenuItemClickListener(
						new AdvancedSearchMenuListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	TextView keywordView;
	private Button searchButton;
}
