/*
 * Conversation with one friend. onCreate reads the friend's uid and name from the "fuid" and
 * "fusername" extras, titles the action bar with the name, and binds a MessageAdapter and a
 * LetterPageFetcher to the pull-to-refresh list. The send item opens InputActivity with a
 * LetterSender callback, and the refresh item goes through LetterMenuClickListener.
 */
package com.ixvono;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.MenuItem.OnMenuItemClickListener;

public class LetterActivity extends CommonListActivity{
	private String friendName;
	/**
	 * Boxed Long, set to 0 by getLongExtra's default when the extra is absent.
	 */
	Long friendUid ;

	private void openLetterInput() {
		Intent intent = new Intent(this, InputActivity.class);
		intent.putExtra("title", getString(R.string.send_letter));
		// Set before startActivity, because InputActivity reads the callback from its static
		// field.
		InputActivity.setCallback(new LetterSender(this));
		startActivity(intent);
	}

	/**
	 * Tapping a message does nothing.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		friendUid = getIntent().getLongExtra("fuid",0);
		friendName = getIntent().getStringExtra("fusername");
		ActionBar ab = getSupportActionBar();
		ab.setTitle(friendName);
		// The adapter receives the account's uid, to tell its own messages from the friend's.
		getPullToRefreshList().bindAdapter(new MessageAdapter(this,app.getAccount().getUid()),new LetterPageFetcher(this));
		getPullToRefreshList().refresh();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem menuSend = menu.add(R.string.send_letter)
				.setIcon(R.drawable.ic_menu_compose);
		menuSend.setOnMenuItemClickListener(new OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				openLetterInput();
				return true;
			}

		}).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
					| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		menu.add(R.string.refresh_menu_title).setIcon(R.drawable.ic_action_refresh)
				.setOnMenuItemClickListener(new LetterMenuClickListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return true;
	}

}
