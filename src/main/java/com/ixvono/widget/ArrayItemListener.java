/*
 * Handles a tap on one entry of a list dialog: the tapped position picks a string from items, and
 * that string is passed with the stored index to FormTableBuilder.updateRowValue.
 */
package com.ixvono.widget;

import android.content.DialogInterface;

final class ArrayItemListener implements DialogInterface.OnClickListener {
    private final String[] items;
    private final int index;
    final FormTableBuilder owner;

    ArrayItemListener(final FormTableBuilder owner, final String[] items, final int index) {
        this.owner = owner;
        this.items = items;
        this.index = index;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The value of which must be a valid position in items, so the dialog has to list this
        // same array.
        final String text = items[which];
        FormTableBuilder.updateRowValue(owner, index, text);
    }
}
