/*
 * Specializes the task base with a cancelable, indeterminate progress dialog and a message string
 * that becomes the prefix of error toasts and the suffix of the success toast. Progress display is
 * fixed here, while onSuccess and showError can still be overridden and subclasses still have to
 * supply computeResult.
 */
package com.ixvono.image;

import android.app.Activity;
import android.app.ProgressDialog;

import com.ixvono.Navigator;
import com.ixvono.R;
import com.ixvono.model.ApiException;

public abstract class DialogTask extends AsyncTaskBase {
    private ProgressDialog dialog;
    private String message;

    public DialogTask(Activity activity) {
        super(activity);
        // With no resource id the message is empty, so the toasts carry no prefix or suffix text.
        message = "";
    }

    public DialogTask(Activity activity, int messageResourceId) {
        super(activity);
        message = activity.getString(messageResourceId);
    }

    @Override
    protected final void showProgress() {
        dialog = ProgressDialog.show(activity, "",
            activity.getString(R.string.progress_loading),
            true, true);
    }

    @Override
    protected void showError(ApiException exception) {
        ErrorHandler.showErrorWithPrefix(activity, exception, message);
    }


    @Override
    protected void onSuccess(Object data) {
        Navigator.showShortToast(activity,
            activity.getString(R.string.success_with_suffix, new Object[] {message}));

    }

    @Override
    protected final void hideProgress() {
        // Any exception from dismissing, including a null dialog, is ignored so the result still
        // reaches onSuccess or showError.
        try {
            dialog.dismiss();
            dialog = null;
        } catch (Exception exception) {

        }
    }
}
