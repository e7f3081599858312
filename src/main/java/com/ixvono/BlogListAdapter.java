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

/**
 * Blog list adapter with an optional picture on each row.
 */
final class BlogListAdapter extends ItemListAdapter {
	private ImageLoader loader;

	public BlogListAdapter(Context paramContext) {
		super(paramContext);
		loader = IxvonoApplication.getPictureLoader(paramContext);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View localView = convertView;
		BlogViewHolder holder;
		if (localView == null) {
			holder = new BlogViewHolder(this, (byte) 0);
			localView = getInflater().inflate(R.layout.blogs_of_site_item, parent, false);
			holder.author = ((TextView) localView.findViewById(R.id.subject));
			holder.summary = ((TextView) localView.findViewById(R.id.message));
			holder.title = ((TextView) localView.findViewById(R.id.hot));
			holder.date = ((TextView) localView.findViewById(R.id.username));
			holder.replyCount = ((TextView) localView.findViewById(R.id.dateline));
			holder.image = ((ImageView) localView.findViewById(R.id.image));
			localView.setTag(holder);
		} else {
			holder = (BlogViewHolder) localView.getTag();
		}

		Post localPost = (Post) getItem(position);
		UserInfo localUserInfo = localPost.getUser();
		// Despite the view names, title shows the hot count, date the user name, author the
		// subject, and replyCount the date line.
		holder.title.setText(new StringBuilder()
				.append(getContext().getString(R.string.hot)).append(": ")
				.append(localPost.getHot()).toString());
		holder.date.setText(localUserInfo.getUsername());
		holder.author.setText(Html.fromHtml(localPost.getSubject()));
		holder.summary.setText(Html.fromHtml(localPost.getMessage()));
		holder.replyCount.setText(localPost.getDateline());

		if (localPost.hasImage()) {
			holder.image.setVisibility(View.VISIBLE);
			// The placeholder is set first so a recycled row never shows an earlier post's picture
			// while loading.
			holder.image.setImageResource(R.drawable.pic_blog_default);
			loader.display(localPost.getImage(), holder.image);
		} else {
			// Rows without a picture hide the view, and recycled rows are reset too.
			holder.image.setVisibility(View.GONE);
		}
		return localView;
	}
}
