/*
 * Background service that asks the account for new letter, notice and fan counts and posts one
 * notification for each kind whose count is above zero. Each such kind also sends its own
 * broadcast action. ProfileActivity listens for the notice action. The polling thread is created
 * in onCreate with this service and started on the first start command. onBind returns null, so
 * the service can only be started, not bound.
 */
package com.ixvono;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.ixvono.model.ApiException;
import com.ixvono.model.IxvonoApi;

public class NoticeService extends Service {

	Thread worker;
	IxvonoApi api;

	private NotificationManager notificationManager;

	/**
	 * notificationId selects both the screen to open and the notification slot: 256 letters, 258
	 * notices, 257 fans, matching the calls in checkNotices. A later count posted with the same ID
	 * replaces the earlier notification.
	 */
	private void showNotification(int count, String message, int notificationId) {

		Intent contentIntent = null;
		switch (notificationId) {
		case 257:
			contentIntent = new Intent(this, UserListActivity.class);
			// The fan list gets its data loader through a static setter before the activity
			// starts, not through the intent.
			UserListActivity.setPendingSource(new NoticePageLoader(this));
			contentIntent
					.putExtra("title", getString(R.string.title_new_fans));
			break;
		case 258:
			contentIntent = new Intent(this, NoticesActivity.class);
			break;
		case 256:
			contentIntent = new Intent(this, LettersOfUserActivity.class);
			break;
		}

		contentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Using the ID as the request code keeps the three pending intents apart.
		// FLAG_UPDATE_CURRENT refreshes the extras of one that already exists.
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				notificationId, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.ic_status).setTicker(message)
				.setContentTitle(getText(R.string.app_name))
				.setContentText(message).setContentIntent(pendingIntent)
				.setDefaults(Notification.DEFAULT_ALL).setNumber(count)
				.setAutoCancel(true).setOnlyAlertOnce(true);

		notificationManager.notify(notificationId,
				notificationBuilder.build());
	}

	public final void checkNotices() {
		int fansCount = 0;
		int noticeCount = 0;
		// A failed request leaves the count at 0, so that kind is skipped for this round.
		try {
			noticeCount = api.getNewMsgCount();
		} catch (ApiException e) {
		}

		if (noticeCount > 0) {
			showNotification(
					noticeCount,
					Integer.toString(noticeCount) + getText(R.string.new_letter),
					256);
			sendBroadcast(new Intent("com.ixvono.NEW_MESSAGE"));
		}

		// Reset so that a failed notice request cannot reuse the letter count.
		noticeCount = 0;
		try {
			noticeCount = api.getNewNoticeCount();
		} catch (ApiException e) {
		}

		if (noticeCount > 0) {
			showNotification(
					noticeCount,
					Integer.toString(noticeCount) + getText(R.string.new_notice),
					258);
			sendBroadcast(new Intent("com.ixvono.NEW_NOTICE"));
		}

		try {
			fansCount = api.getNewFansCount();
		} catch (ApiException e) {
		}
		if (fansCount > 0) {
			showNotification(fansCount,
					Integer.toString(fansCount) + getText(R.string.new_fans),
					257);
			sendBroadcast(new Intent("com.ixvono.NEW_FAN"));
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		api = ((IxvonoApplication) getApplication()).getAccount();

		worker = new NoticePollingThread(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only signals the polling thread, which must react to the interrupt to end.
		worker.interrupt();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Repeated start commands leave a running thread alone instead of starting it again.
		if (!worker.isAlive()) {
			worker.start();
		}

		return super.onStartCommand(intent, flags, startId);
	}
}
