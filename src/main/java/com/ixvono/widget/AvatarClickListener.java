/*
 * Opens the profile of a comment's author when the avatar is tapped, passing the author's uid to
 * Navigator.openProfile.
 */
package com.ixvono.widget;

import android.app.Activity;
import android.view.View;

import com.ixvono.Navigator;
import com.ixvono.model.Comment;

final class AvatarClickListener implements View.OnClickListener {
    private final Comment item;
    final ArticleAdapter adapter;

    AvatarClickListener(final ArticleAdapter adapter, final Comment item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        // The adapter's context is cast to Activity, so the adapter must be built with an Activity
        // context.
        Navigator.openProfile((Activity) adapter.getContext(), item.getAuthor().getUid());
    }
}
