/*
 * Avatar click handler that opens the profile of the sender captured when the row was bound. It
 * launches from the adapter's context, which must be an Activity for the cast to succeed.
 */
package com.ixvono;

import android.app.Activity;
import android.view.View;

import com.ixvono.model.UserInfo;

final class ListItemAvatarClickListener implements View.OnClickListener {

    final ListItemAdapter adapter;

    private final UserInfo user;

    ListItemAvatarClickListener(ListItemAdapter adapter, UserInfo user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Navigator.openProfile((Activity) adapter.getContext(), user.getUid());
    }
}
