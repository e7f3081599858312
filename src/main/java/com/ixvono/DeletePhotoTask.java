/*
 * Deletes one album photo through the logged-in account while a dialog shows the delete message,
 * then updates the photo grid at the stored position. It has no activity field of its own and
 * reaches the album activity through the listener that created it.
 */
package com.ixvono;

import android.app.Activity;

import com.ixvono.image.DialogTask;
import com.ixvono.model.ApiException;

final class DeletePhotoTask extends DialogTask {

    final DeleteAlbumPhotoListener host;

    private final long photoId;

    private final int position;

    DeletePhotoTask(DeleteAlbumPhotoListener host, Activity activity, long photoId, int position) {
        super(activity, R.string.dialog_delete_message);
        this.host = host;
        this.photoId = photoId;
        this.position = position;
    }

    @Override
    protected Object computeResult(Object... args) throws ApiException {
        host.activity.app.getAccount().delPhoto(photoId);
        return null;
    }

    @Override
    protected void onSuccess(Object result) {
        // position is the grid index captured when the delete listener was built for the chosen
        // photo.
        host.activity.getGrid().setAdapterItem(position);
    }
}
