package com.ixvono;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixvono.image.SerializableSource;
import com.ixvono.model.Comment;
import com.ixvono.model.DoingComment;
import com.ixvono.model.IxvonoApi;
import com.ixvono.widget.ArticleAdapter;

/**
 * 心情界面：第一条是心情本身，其后是它的评论；点评论回复该评论，菜单发表新评论。
 */
public class DoingActivity extends CommonListActivity {

	IxvonoApi apiService;
	long doingId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiService = app.getAccount();
		doingId = getIntent().getLongExtra("id", 0L);

		getSupportActionBar().setTitle(R.string.title_records);
		getPullToRefreshList().bindAdapter(new ArticleAdapter(this), new DoingPageLoader(this));
		getPullToRefreshList().refresh();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.comment)
				.setIcon(R.drawable.ic_menu_compose)
				.setOnMenuItemClickListener(new DoingMenuListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	/**
	 * The first row is the doing itself (a plain Comment, the others are DoingComment): a tap on it
	 * posts to the doing like the menu does.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Comment comment = (Comment) parent.getAdapter().getItem(position);
		if (comment == null)
			return;
		if (!(comment instanceof DoingComment))
			showPostDialog(this);
		else
			openInput(this, getString(R.string.menu_reply) + comment.getAuthor().getUsername(),
					new DoingReplyTask(this, comment));
	}

	/**
	 * The list is reloaded after a post so the new comment shows.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK)
			refresh();
	}

	static void showPostDialog(DoingActivity activity) {
		openInput(activity, activity.getString(R.string.comment), new DoingTextLoader(activity));
	}

	private static void openInput(DoingActivity activity, String title, SerializableSource callback) {
		Intent intent = new Intent(activity, InputActivity.class);
		intent.putExtra("title", title);
		InputActivity.setCallback(callback);
		activity.startActivityForResult(intent, 0);
	}
}
