/*
 * Renders BlogSummary rows with view count, HTML subject, reply count and date, reusing recycled
 * rows through a StatsViewHolder kept in the view's tag.
 */
package com.ixvono;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvono.model.BlogSummary;
import com.ixvono.widget.ItemListAdapter;

final class StatsListAdapter extends ItemListAdapter {

	public StatsListAdapter(Context context) {
		super(context);
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		StatsViewHolder holder;
		// Inflates the row and looks up its children only when no recycled view is offered.
		if (view == null) {
			holder = new StatsViewHolder(this);
			view = getInflater().inflate(R.layout.blogs_of_user_item, parent, false);
			holder.title = ((TextView) view.findViewById(R.id.subject));
			holder.replyNum = ((TextView) view.findViewById(R.id.reply_num));
			holder.viewNum = ((TextView) view.findViewById(R.id.view_num));
			holder.date = ((TextView) view.findViewById(R.id.dateline));
			view.setTag(holder);
		} else {
			holder = (StatsViewHolder) view.getTag();
		}

		BlogSummary blog = (BlogSummary) getItem(position);
		
		// Both counts go through format string resources, with the number passed as the format
		// argument.
		String text = getContext().getString(R.string.view_num_d, blog.getViewNum());
		holder.viewNum.setText(text);
		holder.title.setText(Html.fromHtml(blog.getSubject()));
		text = getContext().getString(R.string.reply_num_d, blog.getReplyNum());
		holder.replyNum.setText(text);
		holder.date.setText(blog.getDateline());
		return view;
	}
}
