package com.ixvono;

import android.os.AsyncTask;
import android.view.View;

import com.ixvono.model.ApiException;
import com.ixvono.model.Photo;
import com.ixvono.model.Result;

/**
 * Fetches one photo off the main thread and binds it to the activity once loaded.
 */
final class LoadPhotoTask extends AsyncTask {
	final SinglePhotoActivity activity;

	LoadPhotoTask(SinglePhotoActivity _activity) {
		activity = _activity;
	}

	/**
	 * API failures are wrapped in a failed Result rather than thrown, so onPostExecute always gets
	 * a Result.
	 */
	private Result loadPhoto() {
		Result localResult = null;
		try {
			Photo localPhoto = activity.app.getAccount().getPhotoMessage(activity.photoId);
			localResult = new Result(true, localPhoto);
		} catch (ApiException localApiException) {
			localResult = new Result(false, localApiException);
		}
		return localResult;
	}

	protected final Object doInBackground(Object[] paramArrayOfObject) {
		return loadPhoto();
	}

	protected final void onPostExecute(Object paramObject) {
		Result localResult = (Result) paramObject;
		// On failure the spinner is hidden and nothing else on the activity changes, so ownerId
		// and albumId keep their earlier values.
		if (!localResult.isSuccess()) {
			activity.progressBar.setVisibility(View.GONE);
			return;
		} else {
			Photo localPhoto = (Photo) localResult.getData();
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(localPhoto.getFilePath(), activity.imageView,
					new PhotoImageLoadListener(this, localPhoto));
			activity.bindPhoto(localPhoto);
			// Owner and album ids are set before invalidateOptionsMenu so the rebuilt menu sees
			// the loaded values.
			activity.ownerId = localPhoto.getUser().getUid();
			activity.albumId = localPhoto.getAlbumId();
			activity.invalidateOptionsMenu();
		}
	}

	protected final void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
		return;
	}
}
