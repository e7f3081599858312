package com.ixvono;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvono.model.BlogSummary;
import com.ixvono.widget.ItemListAdapter;

/**
 * Adapter for blog stats: views, replies and date.
 */
final class StatsListAdapter extends ItemListAdapter {

	public StatsListAdapter(Context paramContext) {
		super(paramContext);
	}

	public final View getView(int paramInt, View convertView, ViewGroup parent) {
		View localView = convertView;
		StatsViewHolder localStatsViewHolder;
		if (localView == null) {
			localStatsViewHolder = new StatsViewHolder(this, (byte) 0);
			localView = getInflater().inflate(R.layout.blogs_of_user_item, parent, false);
			localStatsViewHolder.title = ((TextView) localView.findViewById(R.id.subject));
			localStatsViewHolder.hits = ((TextView) localView.findViewById(R.id.reply_num));
			localStatsViewHolder.replyCount = ((TextView) localView.findViewById(R.id.view_num));
			localStatsViewHolder.date = ((TextView) localView.findViewById(R.id.dateline));
			localView.setTag(localStatsViewHolder);
		} else {
			localStatsViewHolder = (StatsViewHolder) localView.getTag();
		}

		BlogSummary blog = (BlogSummary) getItem(paramInt);
		
		// Field names are crossed: replyCount shows the view count and hits shows the reply count.
		String text = getContext().getString(R.string.view_num_d, blog.getViewNum());
		localStatsViewHolder.replyCount.setText(text);
		localStatsViewHolder.title.setText(Html.fromHtml(blog.getSubject()));
		text = getContext().getString(R.string.reply_num_d, blog.getReplyNum());
		localStatsViewHolder.hits.setText(text);
		localStatsViewHolder.date.setText(blog.getDateline());
		return localView;
	}
}
