/*
 * Deletes one private message through the logged-in account while a dialog shows the delete
 * message, then updates the letters list at the stored position. It has no activity field of its
 * own and reaches the activity through the confirming listener that created it.
 */
package com.ixvono;

import android.app.Activity;

import com.ixvono.image.DialogTask;
import com.ixvono.model.ApiException;

final class DeleteLetterTask extends DialogTask {

    final DeleteLetterConfirmListener host;

    private final long letterId;

    private final int position;

    DeleteLetterTask(DeleteLetterConfirmListener host, Activity activity, long id, int position) {
        super(activity, R.string.dialog_delete_message);
        this.host = host;
        letterId = id;
        this.position = position;
    }

    @Override
    protected Object computeResult(Object... args) throws ApiException {
        host.activity.app.getAccount().delMessage(letterId);
        return null;
    }

    @Override
    protected void onSuccess(Object result) {
        // position is the list index captured when the confirm listener was built for the tapped
        // row.
        host.activity.getPullToRefreshList().setAdapterItem(position);
    }
}
