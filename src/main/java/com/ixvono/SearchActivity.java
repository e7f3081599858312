package com.ixvono;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;

/**
 * 基本搜索界面类。
 */
public class SearchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.search);

		// These views are found by raw resource ids. They must match ids in the search layout.
		keywordView = (TextView) findViewById(2131034172);
		searchButton = (Button) findViewById(2131034238);

		getSupportActionBar().setTitle(R.string.title_search);
		searchButton.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.action_advsearch)
				.setOnMenuItemClickListener(
						new AdvancedSearchMenuListener(this))
				.setShowAsAction(5);
		return true;
	}

	TextView keywordView;
	private Button searchButton;
}
