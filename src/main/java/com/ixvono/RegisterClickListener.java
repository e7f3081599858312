/*
 * Click handler on the login screen that opens RegisterActivity. The login screen is not finished,
 * so it stays beneath the registration screen.
 */
package com.ixvono;

import android.content.Intent;
import android.view.View;

final class RegisterClickListener implements View.OnClickListener {

    final LoginActivity activity;

    RegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }
}
