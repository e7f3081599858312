package com.ixvono;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * 照片载入后交给上传头像界面（图库的“设为头像”）。
 */
final class AvatarPhotoLoadListener extends SimpleImageLoadingListener {
	private final Activity activity;

	AvatarPhotoLoadListener(Activity _activity) {
		activity = _activity;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		UploadAvatarActivity.setPendingBitmap(loadedImage);
		activity.startActivity(new Intent(activity, UploadAvatarActivity.class));
	}
}
