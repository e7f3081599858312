/*
 * Logs in with the account and password given as the first two execute arguments, while a login
 * dialog is shown. On success it finishes the login screen, saves the returned API object together
 * with the credentials, starts NoticeService and opens MainTabActivity.
 */
package com.ixvono;

import android.app.Activity;
import android.content.Intent;

import com.ixvono.image.DialogTask;
import com.ixvono.model.ApiException;
import com.ixvono.model.IxvonoApi;

final class LoginTask extends DialogTask {

    final LoginActivity host;

    String account;

    String password;

    LoginTask(LoginActivity host, Activity activity) {
        super(activity, R.string.dialog_login_message);
        this.host = host;
    }

    @Override
    protected Object computeResult(Object... args) throws ApiException {
        // The arguments are kept in fields because onSuccess needs them to save the account.
        account = (String) args[0];
        password = (String) args[1];
        return IxvonoApi.login(account, password);
    }

    @Override
    protected void onSuccess(Object result) {
        IxvonoApi api = (IxvonoApi) result;
        host.finish();
        host.app.saveAccount(api, account, password);
        Intent serviceIntent = new Intent(host, NoticeService.class);
        host.startService(serviceIntent);
        host.startActivity(new Intent(host, MainTabActivity.class));
    }
}
