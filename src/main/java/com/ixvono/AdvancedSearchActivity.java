package com.ixvono;

import android.os.Bundle;

import br.com.dina.ui.widget.UITableView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixvono.widget.FormTableBuilder;

/**
 * 高级搜索界面类：按服务器给出的搜索条件填表后搜索用户。
 */
public class AdvancedSearchActivity extends BaseActivity {

	UITableView formLayout;
	/**
	 * Null until AdvancedSearchTask has built the form from the server's conditions.
	 */
	FormTableBuilder formTable;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.advanced_search);

		formLayout = (UITableView) findViewById(R.id.table);
		getSupportActionBar().setTitle(R.string.action_advsearch);

		new AdvancedSearchTask(this, this).execute();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.search_menu_title)
				.setIcon(R.drawable.ic_action_search)
				.setOnMenuItemClickListener(new SearchSubmitListener(this))
				.setShowAsAction(
						MenuItem.SHOW_AS_ACTION_IF_ROOM
								| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}
}
