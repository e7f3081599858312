/*
 * Runs one background computation as an AsyncTask with progress shown around it: onPreExecute
 * shows progress and calls the onBeforeExecute hook on the UI thread, doInBackground calls
 * computeResult and wraps its value or its ApiException in a Result, and onPostExecute hides
 * progress and routes that Result to onSuccess or showError. Only ApiException is turned into a
 * failed Result; other exceptions are not caught here.
 */
package com.ixvono.image;

import android.app.Activity;
import android.os.AsyncTask;

import com.ixvono.model.ApiException;
import com.ixvono.model.Result;

public abstract class AsyncTaskBase extends AsyncTask {
    Activity activity;

    public AsyncTaskBase(Activity activity) {
        this.activity = activity;
    }

    protected abstract void showProgress();

    protected abstract void hideProgress();

    protected abstract Object computeResult(Object... args) throws ApiException;

    protected abstract void onSuccess(Object data);

    protected void showError(ApiException exception) {
        ErrorHandler.showErrorWithPrefix(activity, exception, "");
    }

    /**
     * A thrown ApiException becomes a failed Result, so the error crosses back to the UI thread as
     * data instead of escaping doInBackground.
     */
    private Result wrapResult(Object... args) {
        Result result;
        try {
            Object data = computeResult(args);
            result = new Result(true, data);
        } catch (ApiException exception) {
            result = new Result(false, exception);
        }
        return result;
    }

    protected void onBeforeExecute() {
    }

    @Override
    protected Object doInBackground(Object... args) {
        return wrapResult((Object[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        // hideProgress runs before either branch, so the indicator goes away on success and on
        // failure alike.
        Result outcome = (Result) result;
        hideProgress();

        if (outcome.isSuccess()) {
            onSuccess(outcome.getData());
        } else {
            showError(outcome.getException());
        }
    }

    @Override
    protected final void onPreExecute() {
        showProgress();
        onBeforeExecute();
    }
}
