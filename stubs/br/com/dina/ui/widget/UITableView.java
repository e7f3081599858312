// Stand-in for the table-of-rows widget (br.com.dina.ui.widget.UITableView): a vertical list of
// rows (plain text rows or custom views) built by commit(); a click on a clickable row tells the
// ClickListener its index.
package br.com.dina.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dina.ui.model.ViewItem;

import java.util.ArrayList;
import java.util.List;

public class UITableView extends LinearLayout {

	public interface ClickListener {
		void onClick(int index);
	}

	private final List<ViewItem> items = new ArrayList<ViewItem>();
	private ClickListener clickListener;

	public UITableView(Context context) {
		this(context, null);
	}

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void addBasicItem(String title) {
		TextView row = (TextView) LayoutInflater.from(getContext()).inflate(
				android.R.layout.simple_list_item_1, this, false);
		row.setText(title);
		items.add(new ViewItem(row));
	}

	public void addViewItem(ViewItem item) {
		items.add(item);
	}

	public void setClickListener(ClickListener listener) {
		clickListener = listener;
	}

	public void clear() {
		items.clear();
		removeAllViews();
	}

	/** 把已添加的行放进表格 */
	public void commit() {
		removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			final int index = i;
			ViewItem item = items.get(i);
			View view = item.getView();
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			if (item.isClickable()) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (clickListener != null) {
							clickListener.onClick(index);
						}
					}
				});
			} else {
				view.setClickable(false);
			}
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
