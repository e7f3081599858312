/*
 * Opens the input screen with the comment title after registering an ImageInputCallback bound to
 * this listener's photo, so that the entered text becomes a comment on that photo.
 */
package com.ixvono;

import android.content.Intent;
import android.view.View;

import com.ixvono.model.Photo;

final class ImageInputClickListener implements View.OnClickListener {
	final DisplayImageActivity activity;
	private final Photo photo;

	ImageInputClickListener(DisplayImageActivity _activity, Photo _photo) {
		activity = _activity;
		photo = _photo;
	}

	public final void onClick(View view) {
	        Intent intent = new Intent(activity, InputActivity.class);
	        intent.putExtra("title", activity.getString(R.string.comment));
	        InputActivity.setCallback(new ImageInputCallback(this, photo));
	        activity.startActivity(intent);
	}
}
