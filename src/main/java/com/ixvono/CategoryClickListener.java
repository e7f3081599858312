/*
 * Shows a dialog listing the mood names from FaceManager; tapping a name hands its index to
 * CategorySelectListener, while cancel just closes the dialog.
 */
package com.ixvono;

import android.app.AlertDialog;
import android.view.View;

import com.ixvono.model.FaceManager;

final class CategoryClickListener implements View.OnClickListener {
	final BlogActivity activity;

	CategoryClickListener(BlogActivity _activity) {
		activity = _activity;
	}

	public void onClick(View view) {
		FaceManager faceManager = FaceManager.getInstance(activity.context);
		// The same FaceManager instance is passed along, so the tapped index maps back to the
		// names shown here.
		new AlertDialog.Builder(activity.context)
		.setTitle(R.string.opinion)
		.setItems(faceManager.getNames(), new CategorySelectListener(this, faceManager))
		.setNegativeButton(R.string.cancel, null).show();
	}
}
