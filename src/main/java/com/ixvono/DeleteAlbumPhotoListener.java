/*
 * Dialog click handler that ignores which button was pressed and always asks for delete
 * confirmation. It hands a DeletePhotoTask the photo id and grid position; the task reaches the
 * album activity back through this listener's activity field.
 */
package com.ixvono;

import android.content.DialogInterface;

final class DeleteAlbumPhotoListener implements DialogInterface.OnClickListener {

    final PhotosOfAlbumActivity activity;

    private final long photoId;

    private final int position;

    DeleteAlbumPhotoListener(PhotosOfAlbumActivity activity, long photoId, int position) {
        this.activity = activity;
        this.photoId = photoId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Navigator.showConfirmDialog(activity, R.string.dialog_delete_message,
                new DeletePhotoTask(this, activity, photoId, position));
    }

}
