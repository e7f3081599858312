/*
 * Sends the chosen mood for the current blog in the background, while a progress dialog titled
 * with the opinion string is shown.
 */
package com.ixvono;

import android.app.Activity;

import com.ixvono.model.ApiException;
import com.ixvono.model.FaceManager;
import com.ixvono.image.DialogTask;

final class SetCategoryTask extends DialogTask {
	final CategorySelectListener owner;
	private final FaceManager category;
	private final int index;

	SetCategoryTask(CategorySelectListener listener, Activity activity,
			FaceManager faceManager, int which) {
		super(activity, R.string.opinion);
		owner = listener;
		category = faceManager;
		index = which;
	}

	@Override
	protected final Object computeResult(Object[] params) throws ApiException {
		owner.owner.activity.app.getAccount().addBlogMood(owner.owner.activity.blogId,
				category.getResId(category.getNames()[index]));
		return null;
	}
}
