/*
 * Reacts to the choice made in ImagePicker's dialog. It starts the camera or a content picker for
 * its owner's activity with the matching request code, or it cancels the dialog.
 */
package com.ixvono.widget;

import android.content.DialogInterface;
import android.content.Intent;

final class ImagePickerDialogListener implements DialogInterface.OnClickListener {
    final ImagePicker owner;

    ImagePickerDialogListener(final ImagePicker owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The which values follow the item order of the dialog's option array.
        switch (which) {
        case 0:
            // Open the camera.
            owner.photoUri = owner.createImageUri();
            // Without storage there is no place for the photo, and the camera is not opened.
            if (owner.photoUri == null)
                break;
            final Intent cameraIntent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE, null);
            // The camera saves the full image to photoUri, and that is the URI decodeResult reads
            // for ACTION_CAMERA.
            cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, owner.photoUri);
            owner.activity.startActivityForResult(cameraIntent, ImagePicker.ACTION_CAMERA);
            break;
        case 1:
            final Intent intentGet = new Intent(Intent.ACTION_GET_CONTENT, null);
            // The picker is limited to images of any subtype.
            intentGet.setType("image/*");
            owner.activity.startActivityForResult(intentGet, ImagePicker.ACTION_LOCAL);
            break;
        case 2:
            // This dismisses the dialog with a cancel event.
            dialog.cancel();
            break;
        default:
            break;
        }
    }
}
