/*
 * Loads a photo's details off the main thread and wraps either the Photo or the ApiException in a
 * Result. On failure it only hides the progress bar. On success it starts displaying the image
 * with a PhotoImageLoadListener, binds the photo to the activity, records the owner and album ids,
 * and rebuilds the options menu.
 */
package com.ixvono;

import android.os.AsyncTask;
import android.view.View;

import com.ixvono.model.ApiException;
import com.ixvono.model.Photo;
import com.ixvono.model.Result;

final class LoadPhotoTask extends AsyncTask {
	final SinglePhotoActivity activity;

	LoadPhotoTask(SinglePhotoActivity _activity) {
		activity = _activity;
	}

	/**
	 * Never throws: an API error becomes a failed Result, so onPostExecute can branch on isSuccess
	 * alone.
	 */
	private Result loadPhoto() {
		Result result = null;
		try {
			Photo photo = activity.app.getAccount().getPhotoMessage(activity.photoId);
			result = new Result(true, photo);
		} catch (ApiException e) {
			result = new Result(false, e);
		}
		return result;
	}

	protected final Object doInBackground(Object[] params) {
		return loadPhoto();
	}

	protected final void onPostExecute(Object data) {
		Result result = (Result) data;
		if (!result.isSuccess()) {
			activity.progressBar.setVisibility(View.GONE);
			return;
		} else {
			Photo photo = (Photo) result.getData();
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(photo.getFilePath(), activity.imageView,
					new PhotoImageLoadListener(this, photo));
			activity.bindPhoto(photo);
			activity.ownerId = photo.getUser().getUid();
			activity.albumId = photo.getAlbumId();
			activity.invalidateOptionsMenu();
		}
	}

	protected final void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
		return;
	}
}
