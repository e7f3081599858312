/*
 * Loads the account's search conditions while a loading dialog is shown. It then builds the search
 * form from that list into the activity's formLayout and stores the builder in the activity's
 * formTable field, where the rest of the screen can reach it.
 */
package com.ixvono;

import android.app.Activity;

import com.ixvono.image.DialogTask;
import com.ixvono.model.ApiException;
import com.ixvono.widget.FormTableBuilder;

import java.util.List;

final class AdvancedSearchTask extends DialogTask {

    final AdvancedSearchActivity activity;

    AdvancedSearchTask(AdvancedSearchActivity activity, Activity context) {
        super(context, R.string.dialog_load_message);
        this.activity = activity;
    }

    @Override
    protected Object computeResult(Object... args) throws ApiException {
        return activity.app.getAccount().getSearchConditions();
    }

    @Override
    protected void onSuccess(Object result) {
        List conditions = (List) result;
        activity.formTable = new FormTableBuilder(activity, activity.formLayout, conditions, true);
    };
}
