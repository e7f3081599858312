/*
 * Turns an ApiException into user feedback: a long toast whose text starts with a localized error
 * message built around a caller-given prefix, with a detail chosen by the exception's error type.
 * A token error also signs the user out, finishing every activity and opening the login screen,
 * and API and locate errors are additionally passed to reportError. showError does the same with a
 * fixed network-operation prefix from resources.
 */
package com.ixvono.image;

import android.app.Activity;

import com.ixvono.IxvonoApplication;
import com.ixvono.LoginActivity;
import com.ixvono.Navigator;
import com.ixvono.R;
import com.ixvono.model.ApiException;

public final class ErrorHandler {
    public static void showError(Activity activity, ApiException exception) {
        String operate = activity.getString(R.string.network_error_operate);
        showErrorWithPrefix(activity, exception, operate);
    }


    /**
     * The exception must be non-null, since its error type is read right away.
     */
    public static void showErrorWithPrefix(Activity activity, ApiException exception, String prefix) {
        String tag = activity.getClass().getName();
        // msg is the localized error text with the prefix inserted; most cases below append a
        // colon and a fixed detail to it.
        String msg = activity.getString(R.string.error_with_prefix, new Object[] {prefix});

        switch(exception.getErrorType()) {
            case ERROR:
                // Only plain errors show the exception's own message after the prefix.
                Navigator.showLongToast(activity, msg + ":" + exception.getMessage());
                break;
            case TOKEN_ERROR:
                // This case and NULL_ERROR show fixed text without the prefix.
                tag = "登录信息过期，请重新登录";
                Navigator.showLongToast(activity, tag);
                // Clears the stored account and stops notices before finishing the activities,
                // then starts LoginActivity from the activity passed in.
                IxvonoApplication app = (IxvonoApplication) activity.getApplication();
                app.clearAccount();
                app.stopNotices();
                IxvonoApplication.finishAllActivities();
                Navigator.startActivityWithExtras(activity, LoginActivity.class, null);
                break;
            case SERVER_ERROR:
                tag = msg + ":服务器无响应";
                Navigator.showLongToast(activity, tag);
                break;
            case NETWORK_ERROR:
                tag = msg + ":网络错误。请检查网络连接";
                Navigator.showLongToast(activity, tag);
                break;
            case API_ERROR:
                tag = msg + ":API错误";
                Navigator.showLongToast(activity, tag);
                reportError(activity, exception);
                break;
            case MAIL_ERROR:
                tag = msg + ":邮箱地址错误";
                Navigator.showLongToast(activity, tag);
                break;
            case USERNAME_ERROR:
                tag = msg + ":用户名错误";
                Navigator.showLongToast(activity, tag);
                break;
            case USERNAME_EXIST_ERROR:
                tag = msg + ":用户名已经存在";
                Navigator.showLongToast(activity, tag);
                break;
            case EMAIL_EXIST_ERROR:
                tag = msg + ":邮箱已绑定其他账户";
                Navigator.showLongToast(activity, tag);
                break;
            case NULL_ERROR:
                tag = "暂无相关内容";
                Navigator.showLongToast(activity, tag);
                break;
            case LOCATE_ERROR:
                tag = msg + ":定位失败";
                Navigator.showLongToast(activity, tag);
                reportError(activity, exception);
                break;
            case PERMISSION_ERROR:
                tag = msg + ":根据用户的隐私设置，您没有权限查看该内容";
                Navigator.showLongToast(activity, tag);
                break;
            case ACTION_REPEAT_ERROR:
                tag = msg + ":已经进行过该操作";
                Navigator.showLongToast(activity, tag);
                break;
            // Types not listed show only the prefixed message with no detail.
            default:
                Navigator.showLongToast(activity, msg);
                break;
        }
    }

    /**
     * Passes the activity and the exception's full trace to an external static call.
     */
    private static void reportError(Activity activity, ApiException exception) {
        activity.getApplication();
        com.umeng.a.a_2.a(activity, exception.getFullTrace());
    }
}
