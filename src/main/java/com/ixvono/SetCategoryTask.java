package com.ixvono;

import android.app.Activity;

import com.ixvono.model.ApiException;
import com.ixvono.model.FaceManager;
import com.ixvono.image.DialogTask;

/**
 * Sets the picked mood on the blog in the background while a dialog is shown.
 */
final class SetCategoryTask extends DialogTask {
	final CategorySelectListener owner;
	private final FaceManager category;
	private final int index;

	SetCategoryTask(CategorySelectListener paramCategorySelectListener, Activity paramActivity,
			FaceManager paramFaceManager, int paramInt) {
		super(paramActivity, R.string.opinion);
		owner = paramCategorySelectListener;
		category = paramFaceManager;
		index = paramInt;
	}

	@Override
	protected final Object computeResult(Object[] paramArrayOfObject) throws ApiException {
		owner.owner.activity.app.getAccount().addBlogMood(owner.owner.activity.blogId,
				category.getResId(category.getNames()[index]));
		return null;
	}
}
