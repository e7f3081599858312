/*
 * Serializable source that sends the given text as a message to the activity's friendUid through
 * the account. It returns null, so a submit task that uses it gets no result data.
 */
package com.ixvono;

import com.ixvono.image.SerializableSource;
import com.ixvono.model.ApiException;

import java.io.Serializable;

final class LetterSender extends SerializableSource {

    final LetterActivity activity;

    LetterSender(final LetterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Serializable loadValue(String source) throws ApiException {
        activity.app.getAccount().sendMessage(activity.friendUid, source);
        return null;
    }

}
