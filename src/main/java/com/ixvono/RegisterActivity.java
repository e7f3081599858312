/*
 * Registration screen: onCreate binds the three input fields and wires the submit button to
 * RegisterSubmitListener. submitRegistration starts a RegisterTask with the email, password and
 * confirmation.
 */
package com.ixvono;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * 注册界面。
 */
public class RegisterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.register);

		getSupportActionBar().setTitle(R.string.register);
		usernameInput = (EditText) findViewById(R.id.username);
		passwordInput = (EditText) findViewById(R.id.passwd);
		confirmInput = (EditText) findViewById(R.id.confirmpassword);
		submitButton = (Button) findViewById(R.id.submit);

		submitButton.setOnClickListener(new RegisterSubmitListener(this));
	}

	public final void submitRegistration(String email, String password,
                                         String confirm) {
		// The task receives the three strings as varargs in this order: email, password,
		// confirmation.
		new RegisterTask(this, this).execute(email, password, confirm);
	}

	EditText usernameInput;
	EditText passwordInput;
	EditText confirmInput;

	private Button submitButton;
}
