/*
 * Static helpers for moving between screens and giving feedback. Most open methods put ids into a
 * Bundle under fixed keys and start the target activity through startActivityWithExtras. The photo
 * helpers instead load the image or build a share chooser. The show helpers display toasts or a
 * confirm dialog that runs a task.
 */
package com.ixvono;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Toast;

import com.ixvono.image.AsyncTaskBase;
import com.ixvono.model.Photo;

public final class Navigator {

	public static void openAlbum(Activity activity, long albumId, long authorId) {
		Bundle bundle = new Bundle();
		bundle.putLong("albumId", albumId);
		bundle.putLong("authorId", authorId);
		startActivityWithExtras(activity, PhotosOfAlbumActivity.class, bundle);
	}

	public static void openBlog(Activity activity, long blogId) {
		Bundle bundle = new Bundle();
		bundle.putLong("blogId", blogId);
		startActivityWithExtras(activity, BlogActivity.class, bundle);
	}

	public static void openDoing(Activity activity, long doingId) {
		Bundle bundle = new Bundle();
		bundle.putLong("id", doingId);
		startActivityWithExtras(activity, DoingActivity.class, bundle);
	}

	public static void openProfile(Activity activity, long userId) {
		Bundle bundle = new Bundle();
		bundle.putLong("uid", userId);
		// Compares against the logged-in account's uid: your own uid opens the self profile, and
		// any other uid opens the user profile; both get the same "uid" extra.
		if (userId == ((IxvonoApplication) activity.getApplication()).getAccount().getUid()) {
			startActivityWithExtras(activity, ProfileOfSelfActivity.class, bundle);
			return;
		} else {
			startActivityWithExtras(activity, ProfileOfUserActivity.class, bundle);
			return;
		}
	}

	/**
	 * Loads the photo's picture and hands it to the avatar upload screen.
	 */
	public static void openPhotoCrop(Activity activity, Photo photo) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(
				photo.getFilePath(), new AvatarPhotoLoadListener(activity));
	}

	/**
	 * Offers the photo's caption and picture address to other apps.
	 */
	public static void openSharePhoto(Activity activity, Photo photo) {
		// HTML in the title is converted to plain text so that the share subject and text carry no
		// markup.
		String title = Html.fromHtml(photo.getTitle()).toString();
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title)
				.putExtra(Intent.EXTRA_TEXT, title + " " + photo.getFilePath());
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
	}

	public static void openSinglePhoto(Activity context, long photoId) {
		Bundle extra = new Bundle();
		extra.putLong("photoId", photoId);
		startActivityWithExtras(context, SinglePhotoActivity.class, extra);
	}

	public static void showConfirmDialog(Activity context, int textId, AsyncTaskBase task) {
		String title = context.getString(textId);
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title)
				.setIcon(android.R.drawable.ic_dialog_info);
		// Only OK runs the task; the null cancel listener means cancel just dismisses the dialog.
		android.content.DialogInterface.OnClickListener okListener = new TaskDialogClickListener(
				task);
		builder = builder.setPositiveButton(R.string.ok, okListener);
		android.content.DialogInterface.OnClickListener cancelListener = null;
		builder.setNegativeButton(R.string.cancel, cancelListener).show();
	}

	public static void showLongToast(Activity context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void showShortToast(Activity context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Resource-id variant that resolves the string and always uses the long toast duration.
	 */
	public static void showToast(Activity context, int textId) {
		String text = context.getString(textId);
		Navigator.showLongToast(context, text);
	}

	public static void startActivityWithExtras(Activity context, Class c, Bundle extra) {
		Intent intent = new Intent(context, c);
		// A null bundle is allowed and starts the activity with no extras.
		if (extra != null)
			intent.putExtras(extra);
		context.startActivity(intent);
	}

}
