/*
 * Base for reply list screens; subclasses supply paging through loadItem and posting through
 * postReply and postTopic. Tapping a comment and choosing the new-topic menu item both go through
 * openInput. openInput registers a ReplyCallback with InputActivity and then starts it.
 */
package com.ixvono;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixvono.model.ApiException;
import com.ixvono.model.Comment;
import com.ixvono.model.CommentList;
import com.ixvono.model.IxvonoApi;
import com.ixvono.widget.ArticleAdapter;

/**
 * 回复列表基本界面。
 */
public abstract class ReplyActivity extends CommonListActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		apiService = app.getAccount();

		getSupportActionBar().setTitle(R.string.controller_postreply);
		// The refresh right after binding starts the first page load through ReplyPageLoader.
		getPullToRefreshList().bindAdapter(new ArticleAdapter(this), new ReplyPageLoader(this));
		getPullToRefreshList().refresh();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.action_newtopic)
				.setOnMenuItemClickListener(new ReplyMenuClickListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// A position for which the adapter returns null is ignored.
		Adapter adapter = parent.getAdapter();
		Comment item = (Comment) adapter.getItem(position);
		if (item != null)
			openInput(item.getCid(), item.getAuthor().getUsername());
	}

	static void openNewTopic(ReplyActivity activity, String userName) {
		activity.openInput(-1L, userName);
	}

	/**
	 * 打开输入界面；commentId为-1时发表新话题，否则回复指定评论。
	 */
	final void openInput(long commentId, String userName) {
		Intent i = new Intent(this, InputActivity.class);
		// The reply title is the menu_reply text followed directly by the username, with no
		// separator between them.
		String title = commentId == -1L ? getString(R.string.action_newtopic)
				: getString(R.string.menu_reply) + userName;
		i.putExtra("title", title);
		// The callback is handed over through a static setter, not the intent, and is set before
		// the activity is started.
		InputActivity.setCallback(new ReplyCallback(this, commentId));

		startActivity(i);
	}

	protected abstract void postReply(long commentId, String text)
			throws ApiException;

	protected abstract void postTopic(String text) throws ApiException;

	protected abstract CommentList loadItem(int page) throws ApiException;

	protected IxvonoApi apiService;
}
