/*
 * An ArrayList with one extra flag, filled by Doing, telling whether more entries exist beyond
 * those held.
 */
package com.ixvono.model;

import java.util.ArrayList;

public final class CommentList extends ArrayList {
	private boolean more ;

	public final void setMore(boolean more) {
		this.more = more;
	}

	public final boolean isMore() {
		return more;
	}
	
	

}
