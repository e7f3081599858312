/*
 * Avatar variant of the photo upload screen. It hides the caption input, sets its own title,
 * writes the pending bitmap to a file and sends it with updateAvatar, using an UploadAvatarTask
 * with the inherited request code.
 */
package com.ixvono;

import android.view.View;

import java.io.File;

import com.ixvono.model.ApiException;

/**
 * 上传头像界面类。
 */
public class UploadAvatarActivity extends UploadPhotoActivity {

	@Override
	protected final void initViews() {
		super.initViews();
		captionInput.setVisibility(View.GONE);
	}

	@Override
	protected final void setPageTitle() {
		getSupportActionBar().setTitle(R.string.title_upload_avatar);
	}

	@Override
	protected final void uploadImage() throws ApiException {
		File imagePath = createImageFile();
		app.getAccount().updateAvatar(imagePath);
	}

	@Override
	protected final void uploadPhoto() {
		new UploadAvatarTask(this, this, requestCode).execute();
	}
}
