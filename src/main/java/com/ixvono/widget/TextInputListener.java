/*
 * Runs when a text input dialog is confirmed: it reads the EditText's current text and passes it
 * with the stored index to FormTableBuilder.updateRowValue.
 */
package com.ixvono.widget;

import android.content.DialogInterface;
import android.widget.EditText;

final class TextInputListener implements DialogInterface.OnClickListener {
    private final EditText input;
    final FormTableBuilder owner;
    private final int index;

    TextInputListener(final FormTableBuilder owner, final EditText input, final int index) {
        this.owner = owner;
        this.input = input;
        this.index = index;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The text is read at click time, so it is whatever the user has typed by then, and it may
        // be empty.
        final String text = input.getText().toString();
        FormTableBuilder.updateRowValue(owner, index, text);
    }
}
