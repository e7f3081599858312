/*
 * Lists the user's private-message threads. A tap marks the entry read and opens LetterActivity
 * for its sender, and a long press offers deletion through DeleteLetterConfirmListener.
 */
package com.ixvono;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.app.ActionBar;
import com.ixvono.model.PrivateMessage;
import com.ixvono.model.UserInfo;

public class LettersOfUserActivity extends CommonListActivity {

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		PrivateMessage record = (PrivateMessage) parent.getAdapter()
				.getItem(position);
		if (record != null) {
			// notifyDataSetChanged redraws the row as read before the conversation opens.
			record.markRead();
			((ListItemAdapter) parent.getAdapter()).notifyDataSetChanged();
			UserInfo fuser = record.getUser();
			Intent it = new Intent(LettersOfUserActivity.this, LetterActivity.class);
			// These extra keys match the ones LetterActivity reads in onCreate.
			it.putExtra("fuid", fuser.getUid());
			it.putExtra("fusername", fuser.getUsername());
			startActivity(it);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View v,
			final int position, long id) {
		// The id and position are captured for the delete listener before the dialog shows.
		final long mid = ((PrivateMessage) parent
				.getAdapter().getItem(position)).getId();
		String items[] = { 
				"删除"
		};

		new AlertDialog.Builder(context)
				.setTitle(R.string.letter_selection)
				.setItems(items,
						new DeleteLetterConfirmListener(this, mid, position)).show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final ActionBar ab = getSupportActionBar();
		ab.setTitle(R.string.comment_users_letters);
		

		getPullToRefreshList().bindAdapter(new ListItemAdapter(this), new LettersOfUserPageLoader(this));

		getPullToRefreshList().refresh();
	}

}
