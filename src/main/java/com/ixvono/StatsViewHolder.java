/*
 * Caches one stats row's views so StatsListAdapter can refill recycled rows without looking them
 * up again.
 */
package com.ixvono;

import android.widget.TextView;

final class StatsViewHolder {

	public TextView date;
	public TextView replyNum;
	public TextView viewNum;
	public TextView title;
	final StatsListAdapter owner;

	StatsViewHolder(StatsListAdapter _owner) {
		owner = _owner;
	}
}
