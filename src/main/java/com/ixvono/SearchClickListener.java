/*
 * Reads the keyword and refuses a blank one with a toast. Otherwise it opens the user list titled
 * as search results, fed by a keyword loader.
 */
package com.ixvono;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 按关键字搜索用户，结果在用户列表界面显示。
 */
final class SearchClickListener implements View.OnClickListener {

	final SearchActivity activity;

	SearchClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The keyword is trimmed first, so input made only of spaces counts as empty and never
		// reaches the search.
		String keyword = activity.keywordView.getText().toString().trim();
		if (keyword.length() == 0) {
			Toast.makeText(activity, R.string.msg_input_keyword,
					Toast.LENGTH_SHORT).show();
			return;
		}
		Intent i = new Intent(activity, UserListActivity.class);
		i.putExtra("title", activity.getString(R.string.title_search_result));
		// The loader keeps the trimmed keyword; for example, " amy " searches for "amy".
		UserListActivity.setPendingSource(new KeywordPageLoader(activity,
				keyword));
		activity.startActivity(i);
	}
}
