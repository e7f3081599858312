/*
 * Binds Comment objects held by ItemListAdapter to rows showing author name, time, message and
 * avatar. It uses the view holder pattern: each new row is inflated once and tagged with a
 * ViewHolder, and recycled rows reuse those view references.
 */
package com.ixvono.widget;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvono.R;
import com.ixvono.model.Comment;

public final class ArticleAdapter extends ItemListAdapter {
    public ArticleAdapter(final Context context) {
        super(context);
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A null convertView means no row can be recycled. The row is inflated with attachToRoot
        // false because the list attaches it itself.
        if (view == null) {
            holder = new ViewHolder(this);
            view = getInflater().inflate(R.layout.article_item, parent, false);
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.contentView = (TextView) view.findViewById(R.id.content);
            holder.avatarView = (AvatarView) view.findViewById(R.id.avatar);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Comment item = (Comment) getItem(position);
        holder.nameView.setText(item.getAuthor().getUsername());
        holder.timeView.setText(item.getDateline());
        // The message is treated as HTML and rendered as styled text.
        holder.contentView.setText(Html.fromHtml(item.getMessage()));
        holder.avatarView.loadAvatar(item.getAuthor().getAvatar());

        // A new listener is set on every bind, so a recycled row opens the profile of the comment
        // it shows now.
        holder.avatarView.setOnClickListener(new AvatarClickListener(this, item));
        return view;
    }
}
