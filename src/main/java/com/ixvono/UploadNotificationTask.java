package com.ixvono;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.ixvono.model.ApiException;
import com.ixvono.image.AsyncTaskBase;

/**
 * Runs an upload in the background and reports on it through a system notification instead of a
 * dialog. showProgress posts an ongoing upload notification. On success or error, that
 * notification is cancelled and replaced under the same id by an auto-cancelling one with the
 * success or failure message. The upload itself is whatever uploadImage does on the activity.
 */
class UploadNotificationTask extends AsyncTaskBase {
	final UploadPhotoActivity uploadActivity;
	private NotificationManager notificationManager;
	/**
	 * Every notification uses this id, so each one replaces the last; it is also the PendingIntent
	 * request code.
	 */
	private int notificationId;

	public UploadNotificationTask(UploadPhotoActivity _activity, Activity activity, int id) {
		super(activity);
		uploadActivity = _activity;
		notificationManager = ((NotificationManager) uploadActivity.getSystemService(Context.NOTIFICATION_SERVICE));
		notificationId = id;
	}

	private void notifyUploadResult(boolean succeeded) {
		String msg = null;
		if (succeeded) {
			msg = uploadActivity.getString(R.string.upload_photo_succeed);
		} else {
			msg = uploadActivity.getString(R.string.upload_photo_failed);
		}
		Intent intent = new Intent();
		PendingIntent pendingIntent = PendingIntent.getActivity(uploadActivity, notificationId, intent, 0);
		Notification notification = new NotificationCompat.Builder(uploadActivity)
				.setSmallIcon(android.R.drawable.stat_sys_upload_done).setTicker(msg)
				.setContentTitle(uploadActivity.getText(R.string.app_name)).setContentText(msg)
				.setContentIntent(pendingIntent).setAutoCancel(true).build();
		notificationManager.notify(notificationId, notification);
	}

	@Override
	protected final Object computeResult(Object[] params) throws ApiException {
		uploadActivity.uploadImage();
		return null;
	}

	/**
	 * Empty: the ongoing notification is removed by onSuccess or showError instead.
	 */
	@Override
	protected final void hideProgress() {
	}

	/**
	 * Prints the stack trace, then swaps the progress notification for a failure message.
	 */
	@Override
	protected final void showError(ApiException exception) {
		exception.printStackTrace();
		notificationManager.cancel(notificationId);
		notifyUploadResult(false);
	}

	/**
	 * Not final, so UploadAvatarTask can add work after calling this.
	 */
	@Override
	protected void onSuccess(Object result) {
		notificationManager.cancel(notificationId);
		notifyUploadResult(true);
	}

	@Override
	protected final void showProgress() {
		Intent intent = new Intent();
		PendingIntent pendingIntent = PendingIntent.getActivity(uploadActivity, notificationId, intent, 0);
		// Ongoing, so the user cannot swipe it away while the upload is running.
		Notification notification = new NotificationCompat.Builder(uploadActivity)
				.setSmallIcon(android.R.drawable.stat_sys_upload).setTicker(uploadActivity.getString(R.string.upload_photo))
				.setContentTitle(uploadActivity.getText(R.string.app_name))
				.setContentText(uploadActivity.getString(R.string.upload_photo_contenttext))
				.setContentIntent(pendingIntent).setOngoing(true).build();
		notificationManager.notify(notificationId, notification);
	}
}
