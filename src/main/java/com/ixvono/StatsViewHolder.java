package com.ixvono;

import android.widget.TextView;

/**
 * Caches the row views of one stats list item.
 */
final class StatsViewHolder {

	public TextView date;
	public TextView hits;
	public TextView replyCount;
	public TextView title;
	final StatsListAdapter owner;

	private StatsViewHolder(StatsListAdapter _owner) {
		owner = _owner;
	}

	StatsViewHolder(StatsListAdapter _owner, byte unused) {
		this(_owner);
	}
}
