/*
 * Menu handler for the advanced search form. It collects the changed fields from the form table
 * and, if there are any, opens UserListActivity titled as search results, backed by a
 * MapPageLoader over those fields.
 */
package com.ixvono;

import android.content.Intent;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

import java.util.Map;

final class SearchSubmitListener implements MenuItem.OnMenuItemClickListener {

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		// With no form table, or with no changed fields, no search starts; the click is reported
		// as handled in every case.
		if (activity.formTable != null) {
			Map fields = activity.formTable.collectChanges();
			if (fields.isEmpty()) {
				Toast.makeText(activity, R.string.msg_choose_search_condition,
						Toast.LENGTH_SHORT).show();
			} else {
				Intent i = new Intent(activity, UserListActivity.class);
				String title = activity.getString(R.string.title_search_result);
				i.putExtra("title", title);
				// The loader must be set before startActivity, because UserListActivity copies
				// pendingSource in its onCreate.
				UserListActivity.setPendingSource(new MapPageLoader(this,
						fields));

				activity.startActivity(i);
			}
		}
		return true;
	}

	final AdvancedSearchActivity activity;

	SearchSubmitListener(AdvancedSearchActivity activity) {
		this.activity = activity;
	}
}
