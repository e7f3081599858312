/*
 * Renders each Post as a blog list row. A row layout is inflated only when no recycled view is
 * offered, and its child views are cached in a BlogViewHolder stored as the view's tag. The row is
 * then filled with the hot count, author name, subject, message and date, with subject and message
 * parsed as HTML. When the post has an image, a default drawable shows until the shared picture
 * loader replaces it.
 */
package com.ixvono;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvono.model.Post;
import com.ixvono.model.UserInfo;
import com.ixvono.image.ImageLoader;
import com.ixvono.widget.ItemListAdapter;

final class BlogListAdapter extends ItemListAdapter {
	/**
	 * Shared picture loader from the application, reused for every row this adapter builds.
	 */
	private ImageLoader loader;

	public BlogListAdapter(Context context) {
		super(context);
		loader = IxvonoApplication.getPictureLoader(context);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		BlogViewHolder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// children are looked up once here.
		if (view == null) {
			holder = new BlogViewHolder(this);
			view = getInflater().inflate(R.layout.blogs_of_site_item, parent, false);
			holder.subject = ((TextView) view.findViewById(R.id.subject));
			holder.message = ((TextView) view.findViewById(R.id.message));
			holder.hot = ((TextView) view.findViewById(R.id.hot));
			holder.username = ((TextView) view.findViewById(R.id.username));
			holder.dateline = ((TextView) view.findViewById(R.id.dateline));
			holder.image = ((ImageView) view.findViewById(R.id.image));
			view.setTag(holder);
		} else {
			holder = (BlogViewHolder) view.getTag();
		}

		Post post = (Post) getItem(position);
		UserInfo user = post.getUser();
		// Joins the hot label string, a colon and a space, then the count; a count of 12 ends the
		// text with ": 12".
		holder.hot.setText(new StringBuilder()
				.append(getContext().getString(R.string.hot)).append(": ")
				.append(post.getHot()).toString());
		holder.username.setText(user.getUsername());
		holder.subject.setText(Html.fromHtml(post.getSubject()));
		holder.message.setText(Html.fromHtml(post.getMessage()));
		holder.dateline.setText(post.getDateline());

		if (post.hasImage()) {
			holder.image.setVisibility(View.VISIBLE);
			// The placeholder is reset first because a recycled ImageView may still show the
			// previous post's picture.
			holder.image.setImageResource(R.drawable.pic_blog_default);
			loader.display(post.getImage(), holder.image);
		} else {
			// GONE rather than INVISIBLE, so rows without an image take no space for it.
			holder.image.setVisibility(View.GONE);
		}
		return view;
	}
}
