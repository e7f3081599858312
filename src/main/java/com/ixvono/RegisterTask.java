/*
 * Registers an account in the background under a dialog. On success it closes every screen, saves
 * the account with a hashed password, starts the notice service and opens the main tabs.
 */
package com.ixvono;

import android.app.Activity;
import android.content.Intent;

import com.ixvono.image.DialogTask;
import com.crypto.PasswordHasher;
import com.ixvono.model.ApiException;
import com.ixvono.model.IxvonoApi;

/**
 * 注册新账户，成功后保存登录信息并打开主界面。
 */
final class RegisterTask extends DialogTask {

    final RegisterActivity host;

    String email;

    String password;

    RegisterTask(RegisterActivity host, Activity activity) {
        super(activity, R.string.register);
        this.host = host;
    }

    @Override
    protected Object computeResult(Object... args) throws ApiException {
        // 参数顺序：邮箱（即用户名）、密码、确认密码
        email = (String) args[0];
        password = (String) args[1];
        // The email fills both the first and the third argument of register, so it serves as the
        // username as well.
        return IxvonoApi.register(email, password, email);
    }

    @Override
    protected void onSuccess(Object result) {
        IxvonoApi api = (IxvonoApi) result;
        // 登录界面和注册界面都关闭，返回键不会回到它们
        IxvonoApplication.finishAllActivities();
        // Reads the fields set in computeResult, so they hold this run's values. Only the hash of
        // the password is saved, never the plain text.
        host.app.saveAccount(api, email, PasswordHasher.hash(password));
        host.startService(new Intent(host, NoticeService.class));
        host.startActivity(new Intent(host, MainTabActivity.class));
    }
}
