/*
 * Login button handler that checks that both fields are non-empty and shows a short toast naming
 * the first empty one. When both are filled, it passes the username and the value
 * PasswordHasher.hash returns for the password to the activity's login.
 */
package com.ixvono;

import android.view.View;

import com.crypto.PasswordHasher;

final class LoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String username = activity.usernameField.getText().toString();
        String password = activity.passwordField.getText().toString();
        // Only a zero-length field is rejected; the text is not trimmed, so a name made only of
        // spaces passes.
        if (username.length() == 0) {
            Navigator.showShortToast(activity, activity.getString(R.string.error_no_field,
                    activity.getString(R.string.username)));
        } else if (password.length() == 0) {
            Navigator.showShortToast(activity, activity.getString(R.string.error_no_field,
                    activity.getString(R.string.password)));
        } else {
            activity.login(username, PasswordHasher.hash(password));
        }
    }
}
