/*
 * Dialog listener that starts the wrapped task when its button is pressed; Navigator attaches it
 * to the confirm dialog's OK button.
 */
package com.ixvono;

import android.content.DialogInterface;

import com.ixvono.image.AsyncTaskBase;

final class TaskDialogClickListener implements DialogInterface.OnClickListener {
	private final AsyncTaskBase task;

	TaskDialogClickListener(AsyncTaskBase _task) {
		this.task = _task;
	}

	public final void onClick(DialogInterface dialog, int which) {
		task.execute();
	}
}
