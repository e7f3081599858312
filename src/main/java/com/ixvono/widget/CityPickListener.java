/*
 * Runs when a city dialog is confirmed: it joins the picker's selected province and city into one
 * string and passes it with the stored index to FormTableBuilder.updateRowValue.
 */
package com.ixvono.widget;

import android.content.DialogInterface;

final class CityPickListener implements DialogInterface.OnClickListener {
    final FormTableBuilder owner;
    private final CityPicker picker;
    private final int index;

    CityPickListener(final FormTableBuilder owner, final CityPicker picker, final int index) {
        this.owner = owner;
        this.picker = picker;
        this.index = index;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // A province P and city C give "P-C". Because String.valueOf is used, a null province
        // becomes the text "null".
        final String text = new StringBuilder(String.valueOf(picker.getSelectedProvince()))
            .append("-").append(picker.getSelectedCity()).toString();
        FormTableBuilder.updateRowValue(owner, index, text);
    }
}
