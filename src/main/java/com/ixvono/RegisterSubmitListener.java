/*
 * Checks the form on click and shows one toast for the first problem only, in this order: empty
 * email, empty password, empty confirmation, passwords that differ. Only a form that passes all
 * four checks reaches submitRegistration.
 */
package com.ixvono;

import android.view.View;

/**
 * 检查注册表单（邮箱即登录用的用户名）：三项都要填写，两次输入的密码要一致，然后提交注册。
 */
final class RegisterSubmitListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String email = activity.usernameInput.getText().toString();
        String password = activity.passwordInput.getText().toString();
        String confirm = activity.confirmInput.getText().toString();
        // Only emptiness is checked here, so spaces count as input. The email format is left to
        // the server, which refuses a bare name such as "amy".
        if (email.length() == 0) {
            Navigator.showShortToast(activity, activity.getString(R.string.error_no_field,
                    activity.getString(R.string.email)));
        } else if (password.length() == 0) {
            Navigator.showShortToast(activity, activity.getString(R.string.error_no_field,
                    activity.getString(R.string.password)));
        } else if (confirm.length() == 0) {
            Navigator.showShortToast(activity, activity.getString(R.string.error_no_field,
                    activity.getString(R.string.confirm_password)));
        } else if (!password.equals(confirm)) {
            Navigator.showShortToast(activity, activity.getString(R.string.error_password_mismatch));
        } else {
            // All three values are passed on, including the confirmation.
            activity.submitRegistration(email, password, confirm);
        }
    }
}
