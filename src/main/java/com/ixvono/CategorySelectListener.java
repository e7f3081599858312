/*
 * Starts a SetCategoryTask for the mood the user tapped, passing the tapped position together with
 * the FaceManager whose names filled the dialog.
 */
package com.ixvono;

import android.content.DialogInterface;

import com.ixvono.model.FaceManager;

final class CategorySelectListener implements DialogInterface.OnClickListener {
	final CategoryClickListener owner;

	private final FaceManager category;

	CategorySelectListener(CategoryClickListener _owner, FaceManager _category) {
		owner = _owner;
		category = _category;
	}

	public final void onClick(DialogInterface dialog, int which) {
		new SetCategoryTask(this, owner.activity, category, which).execute();
	}
}
