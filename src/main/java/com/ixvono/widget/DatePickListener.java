/*
 * Turns a date chosen in a DatePickerDialog into text of the form year-month-day and passes it
 * with the stored index to FormTableBuilder.updateRowValue.
 */
package com.ixvono.widget;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DatePickListener implements DatePickerDialog.OnDateSetListener {
    final FormTableBuilder owner;
    private final int index;

    DatePickListener(final FormTableBuilder owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onDateSet(final DatePicker datePicker, final int year,
        final int month, final int day) {
        // DatePicker months start at 0, hence month + 1. Parts are not zero-padded, so month 0 and
        // day 5 end the text with "-1-5".
        final String text = new StringBuilder(String.valueOf(year)).append("-").append(month + 1)
            .append("-").append(day).toString();
        FormTableBuilder.updateRowValue(owner, index, text);
    }
}
