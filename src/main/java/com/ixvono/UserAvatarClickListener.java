/*
 * Avatar click handler that opens the profile of the notification's author. It launches from the
 * adapter's context, which must be an Activity for the cast to succeed.
 */
package com.ixvono;

import android.app.Activity;
import android.view.View;

import com.ixvono.model.Notification;

final class UserAvatarClickListener implements View.OnClickListener {

    final UserListAdapter adapter;

    private final Notification user;

    UserAvatarClickListener(UserListAdapter adapter, Notification user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Navigator.openProfile((Activity) adapter.getContext(), user.getAuthor().getUid());
    }
}
