/*
 * Login screen. The login and register buttons are wired to their click listeners, and login runs
 * a LoginTask with the given username and password.
 */
package com.ixvono;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.ActionBar;

public class LoginActivity extends BaseActivity{
	EditText usernameField;
	EditText passwordField;
	private Button loginButton;
	private Button registerButton;

	
	public final void login(String username, String password) {
		// A new task is created on every call, with the activity passed for both constructor
		// parameters.
		new LoginTask(this,this).execute(username, password);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_login);
		loginButton = (Button) findViewById(R.id.button_login);
		registerButton = (Button) findViewById(R.id.button_register);
		usernameField = (EditText) findViewById(R.id.edit_username);
		passwordField = (EditText) findViewById(R.id.edit_password);

		loginButton.setOnClickListener(new LoginClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
		
		final ActionBar ab = getSupportActionBar();
		ab.setTitle(R.string.title_login);
		ab.setDisplayHomeAsUpEnabled(false);
	}

}
