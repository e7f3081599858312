/*
 * Fills a UITableView with one row per ProfileField, showing its title and value, and keeps each
 * row's value TextView in itemViews at the same index as its field in items. Row clicks go to a
 * FormRowClickListener that edits through this builder, updateRowValue refreshes one shown value,
 * and collectChanges compares the shown text with each field's stored value.
 */
package com.ixvono.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.dina.ui.model.ViewItem;
import br.com.dina.ui.widget.UITableView;

import com.ixvono.R;
import com.ixvono.model.FieldType;
import com.ixvono.model.ProfileField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用TableView加载表单项
 */
public final class FormTableBuilder {

	private UITableView tableView;
	Context context;
	private LayoutInflater inflater;
	List items;
	List itemViews;
	
	
	/**
	 * 构造TableView的表单项
	 * @param context The Context
	 * @param tableView TableView容器
	 * @param items 表单项
	 * @param editable 可编辑
	 */
	public FormTableBuilder(Context context, UITableView tableView, List items, boolean editable) {
		this.context = context;
		this.tableView = tableView;
		this.items = items;
		this.itemViews = new ArrayList();
		this.inflater = LayoutInflater.from(context);
		
		// Rows are built at once; editable decides whether rows respond to clicks and whether
		// their edit icon shows.
		buildRows(editable);
	}

	/**
	 * 更新指定行显示的值，值为空时隐藏
	 */
	static void updateRowValue(FormTableBuilder form, int index, String value) {
		// Empty text hides the value view with GONE, so the row takes no space for it; any other
		// text makes it visible again.
		TextView textView = (TextView)form.itemViews.get(index);
		if (value.length() > 0)
			textView.setVisibility(View.VISIBLE);
		else
			textView.setVisibility(View.GONE);
		textView.setText(value);
	}

	private void buildRows(boolean editable) {
		
		tableView.clear();
		
		Iterator i = items.iterator();
		while (i.hasNext()) {
			ProfileField mp = (ProfileField)i.next();
			View v = inflater.inflate(R.layout.form_row, null);

			TextView textView = (TextView)v.findViewById(R.id.form_row);
			textView.setText(mp.getTitle());
			
			textView = (TextView)v.findViewById(R.id.form_row_value);
			itemViews.add(textView);
			
			String value = mp.getValue();
			
			//设置显示状态
			if (value.length() > 0)
				textView.setVisibility(View.VISIBLE);
			else
				textView.setVisibility(View.GONE);

			textView.setText(value);
			
			View iconView = v.findViewById(R.id.form_row_icon);
			
			// INVISIBLE keeps the icon's space, so read-only rows keep the same layout as editable
			// ones.
			if (editable)
				iconView.setVisibility(View.VISIBLE);
			else
				iconView.setVisibility(View.INVISIBLE);
			
			ViewItem rowItem = new ViewItem(v);
			rowItem.setClickable(editable);
			tableView.addViewItem(rowItem);
		}
		
		tableView.setClickListener(new FormRowClickListener(this));
		tableView.commit();
	}

	/**
	 * 收集修改量，跟源比较只有新值发生变化才需要修改，键值对为修改项的键名与当前值
	 */
	public final Map collectChanges() {
		//修改值key:values
		Map changeMap = new HashMap();
		int i = 0;
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			ProfileField mp = (ProfileField)iterator.next();
			String value = mp.getValue();
			
			//获取当前值
			String currentValue = ((TextView)itemViews.get(i++)).getText().toString();
			
			// Only fields whose shown text differs from the stored value are reported; e.g. a
			// field stored as "" that now shows "abc" yields its key mapped to "abc".
			if (value.compareTo(currentValue) != 0) {
				// CHOICE rows show a label, so it is turned back into its key with lookupKey
				// before going into the map.
				if (mp.getType() == FieldType.CHOICE) {
					currentValue = mp.lookupKey(currentValue);
				}
				
				changeMap.put(mp.getKey(), currentValue);
			}
		}
		
		return changeMap;
	}
	
}
