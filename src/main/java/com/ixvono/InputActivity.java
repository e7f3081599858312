/*
 * Text entry screen. The caller stores a SerializableSource in the static callback before starting
 * it, the title comes from the "title" intent extra, and the finish menu item hands control to
 * InputSubmitListener.
 */
package com.ixvono;

import android.os.Bundle;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixvono.image.SerializableSource;

/**
 * An activity that lets the user enter a text
 *
 */
public class InputActivity extends BaseActivity {
	/**
	 * Shared through a static field by every launcher, so only the callback set last before
	 * startActivity is in effect.
	 */
	public static SerializableSource callback = null;
	EditText inputField;
	public static void setCallback(SerializableSource c) {
		callback = c;
	}
	
	public static SerializableSource getCallback() {
		return callback;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input);
		
		inputField = (EditText) findViewById(R.id.serializable_source);
		final ActionBar ab = getSupportActionBar();
		ab.setTitle(getIntent().getStringExtra("title"));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add(R.string.finish);
		item.setOnMenuItemClickListener(new InputSubmitListener(this)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
						| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}
}
