/*
 * Submits the text of the input screen's field to the callback that InputActivity holds, while a
 * submitting dialog is shown. On success it resets that callback and finishes the screen with
 * RESULT_OK. The text goes back as the "input" extra and the callback's Serializable result as the
 * "data" extra.
 */
package com.ixvono;

import android.app.Activity;
import android.content.Intent;

import com.ixvono.image.DialogTask;
import com.ixvono.model.ApiException;

import java.io.Serializable;

final class InputSubmitTask extends DialogTask {

    final InputSubmitListener host;

    InputSubmitTask(InputSubmitListener host, Activity activity) {
        super(activity, R.string.dialog_submitting_message);
        this.host = host;
    }

    @Override
    protected Object computeResult(Object... args) throws ApiException {
        return InputActivity.getCallback().loadValue(host.activity.inputField.getText().toString());
    }

    @Override
    protected void showError(ApiException ex) {
        InputActivity.getCallback();
        super.showError(ex);
    }

    @Override
    protected void onSuccess(Object result) {
        // onSuccess casts its result to Serializable because the callback's loadValue produced it;
        // LetterSender, for example, returns null here.
        Serializable data = (Serializable) result;
        super.onSuccess(data);
        InputActivity.getCallback().reset();
        // The field's text is read again at this point to fill the "input" extra.
        Intent response = new Intent()
                .putExtra("input",
                        host.activity.inputField.getText().toString())
                .putExtra("data", data);
        host.activity.setResult(Activity.RESULT_OK, response);
        host.activity.finish();
    }
}
