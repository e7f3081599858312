/*
 * Posts the text entered on the input screen as a comment on the captured photo through the
 * logged-in account, and returns true when no ApiException is thrown.
 */
package com.ixvono;

import java.io.Serializable;

import com.ixvono.model.ApiException;
import com.ixvono.model.Photo;
import com.ixvono.image.SerializableSource;

final class ImageInputCallback extends SerializableSource {
	final ImageInputClickListener owner;
    private final Photo photo;

	 ImageInputCallback(ImageInputClickListener _owner, Photo _photo) {
		owner = _owner;
        photo = _photo;
	}

    @Override
    public final Serializable loadValue(String text) throws ApiException {
            owner.activity.app.getAccount().addPhotoComment(photo.getId(), text);
            return Boolean.valueOf(true);
    }
}
