// Stand-in for the table widget's custom row (br.com.dina.ui.model.ViewItem): a row wrapping any
// View, clickable unless told otherwise.
package br.com.dina.ui.model;

import android.view.View;

public class ViewItem {
	private final View view;
	private boolean clickable = true;

	public ViewItem(View view) {
		this.view = view;
	}

	public View getView() {
		return view;
	}

	public boolean isClickable() {
		return clickable;
	}

	public void setClickable(boolean clickable) {
		this.clickable = clickable;
	}
}
