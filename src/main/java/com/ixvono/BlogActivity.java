package com.ixvono;

import android.os.Bundle;
import android.text.Html;
import android.webkit.WebView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixvono.model.IxvonoApi;

/**
 * 日志界面：网页视图显示日志正文，下方有评论与表态按钮，菜单打开作者主页与回复列表。
 */
public class BlogActivity extends BaseActivity {

	IxvonoApi api;
	long blogId;
	long authorId;
	String title;
	int replyNum;
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blog);
		api = app.getAccount();
		blogId = getIntent().getLongExtra("blogId", 0L);

		webView = (WebView) findViewById(R.id.web_view);
		findViewById(R.id.comment_button).setOnClickListener(new BlogCommentClickListener(this));
		findViewById(R.id.opinion_button).setOnClickListener(new CategoryClickListener(this));
		new BlogLoadTask(this, this).execute();
	}

	/**
	 * 日志加载完成前没有作者与回复数，菜单不显示。
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (title == null)
			return false;
		menu.add(R.string.controller_profile)
				.setOnMenuItemClickListener(new AuthorProfileMenuListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(getString(R.string.reply_num_d, replyNum))
				.setOnMenuItemClickListener(new BlogReplyMenuListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	final void onBlogLoaded() {
		getSupportActionBar().setTitle(Html.fromHtml(title));
	}
}
