/*
 * Opens an editor dialog for the tapped form row, chosen by the ProfileField's type: a text box
 * for TEXT, an item list for SELECT and CHOICE, a date picker for DATE and a CityPicker for PLACE,
 * while other types do nothing. Each save or pick listener is given the FormTableBuilder and the
 * row position, and the cancel buttons only dismiss.
 */
package com.ixvono.widget;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.EditText;

import br.com.dina.ui.widget.UITableView;

import com.ixvono.R;
import com.ixvono.model.ProfileField;

/**
 * 表单项单击监听
 */
final class FormRowClickListener implements UITableView.ClickListener {
	final FormTableBuilder form;
	
	FormRowClickListener(FormTableBuilder form) {
		this.form = form;
	}
	
	@Override
	public final void onClick(int position) {
		
		// The row position indexes items directly, which relies on buildRows adding one row per
		// item in list order.
		final ProfileField ds = (ProfileField)form.items.get(position);

		switch (ds.getType()) {

		case TEXT: {
			
			EditText inputEditText = new EditText(form.context);
			inputEditText.setText(ds.getValue());
			
			new AlertDialog.Builder(form.context).setTitle(ds.getTitle())
				.setView(inputEditText)
				.setPositiveButton(R.string.action_save, new TextInputListener(form, inputEditText, position))
				.setNegativeButton(R.string.cancel, null).show();
		}
			break;

		case SELECT: {
			
			final String[] choices = ds.getChoices();
			
			new AlertDialog.Builder(form.context).setTitle(ds.getTitle())
				.setItems(choices, new ArrayChoiceListener(form, choices, position))
				.setNegativeButton(R.string.cancel, null).show();
			
		}
			break;

		case CHOICE: {
			
			final String[] choices = ds.getChoices();
			
			new AlertDialog.Builder(form.context).setTitle(ds.getTitle())
				.setItems(choices, new ArrayItemListener(form, choices, position))
				.setNegativeButton(R.string.cancel, null).show();
			
		}
			break;

		case DATE: {
			
			String dateStr = ds.getValue();
			String[] dateSplit;
			// A stored date is split on '-' into year, month and day, e.g. "1990-5-20"; an empty
			// value falls back to the default below.
			if (dateStr.length() > 0)
				dateSplit = dateStr.split("-");
			else {
				//显示默认日期
				dateSplit = new String[3];
				dateSplit[0] = "1985";
				dateSplit[1] = "1";
				dateSplit[2] = "1";
			}
			
			// DatePickerDialog months are zero-based, so a stored month of 5 is passed as 4, and
			// the default becomes 1 January 1985.
			new DatePickerDialog(form.context, new DatePickListener(form, position), Integer.parseInt(dateSplit[0]),
					Integer.parseInt(dateSplit[1]) - 1, Integer.parseInt(dateSplit[2])).show();
		}
			break;
		case PLACE: {
			String value  = ds.getValue();
			CityPicker cityPicker = new CityPicker(form.context);
			
			// A non-empty place value must hold two parts joined by '-', the first used as
			// province and the second as city.
			if (value.length() > 0) {
				String[] split = value.split("-");
				cityPicker.setLocation(split[0], split[1]);
			}
			
			new AlertDialog.Builder(form.context).setTitle(ds.getTitle()).setView(cityPicker)
				.setPositiveButton(R.string.action_save, new CityPickListener(form, cityPicker, position))
				.setNegativeButton(R.string.cancel, null).show();
		}
			break;
		default:
			break;
		}
	}
}
