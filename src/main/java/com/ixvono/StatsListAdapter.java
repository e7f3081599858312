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
			localView = getInflater().inflate(2130903068, parent, false);
			localStatsViewHolder.title = ((TextView) localView.findViewById(2131034171));
			localStatsViewHolder.hits = ((TextView) localView.findViewById(2131034174));
			localStatsViewHolder.replyCount = ((TextView) localView.findViewById(2131034175));
			localStatsViewHolder.date = ((TextView) localView.findViewById(2131034168));
			localView.setTag(localStatsViewHolder);
		} else {
			localStatsViewHolder = (StatsViewHolder) localView.getTag();
		}

		BlogSummary blog = (BlogSummary) getItem(paramInt);
		
		// Field names are crossed: replyCount shows the view count and hits shows the reply count.
		String text = getContext().getString(2131361925, blog.getViewNum());
		localStatsViewHolder.replyCount.setText(text);
		localStatsViewHolder.title.setText(Html.fromHtml(blog.getSubject()));
		text = getContext().getString(2131361924, blog.getReplyNum());
		localStatsViewHolder.hits.setText(text);
		localStatsViewHolder.date.setText(blog.getDateline());
		return localView;
	}
}
