/*
 * Dialog click handler that ignores which button was pressed and always asks for delete
 * confirmation. It hands a DeleteLetterTask the letter id and list position; the task reaches the
 * letters activity back through this listener's activity field.
 */
package com.ixvono;

import android.content.DialogInterface;

final class DeleteLetterConfirmListener implements DialogInterface.OnClickListener {

    final LettersOfUserActivity activity;

    private final long letterId;

    private final int position;

    DeleteLetterConfirmListener(LettersOfUserActivity activity, long letterId,
            int position) {
        this.activity = activity;
        this.letterId = letterId;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Navigator.showConfirmDialog(activity, R.string.dialog_delete_message,
                new DeleteLetterTask(this, activity, letterId, position));
    }
}
