/*
 * Runs at splash time. It tries to log in with the username and password saved in the private
 * "user" preferences and keeps the splash visible for a minimum time. It then closes the splash
 * and opens either the main tabs, after starting the notice service, or the login screen.
 */
package com.ixvono;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.ixvono.model.ApiException;
import com.ixvono.model.IxvonoApi;

final class SplashLoginTask extends AsyncTask {
	final SplashScreenActivity activity;
	private long startTime;

	SplashLoginTask(SplashScreenActivity _activity) {
		activity = _activity;
	}

	private Boolean autoLogin() {
		SharedPreferences preferences = activity.getSharedPreferences("user", Context.MODE_PRIVATE);
		boolean loggedIn = false;
		// Both keys must exist; otherwise no login is tried and the result stays false.
		if (preferences.contains("username")) {
			if (preferences.contains("passwd")) {
				String username = preferences.getString("username", "");
				String passwd = preferences.getString("passwd", "");
				try {
					IxvonoApi api = IxvonoApi.login(username, passwd);
					activity.app.saveAccount(api, username, passwd);
					// Set only after both login and saveAccount succeed; an ApiException leaves it
					// false.
					loggedIn = true;
				} catch (ApiException e) {
				}

			}
		}
		// keep the splash screen up for at least 1.5 seconds
		long delta = System.currentTimeMillis() - startTime;
		// For example, if login took 400 ms, delta is 400 and the task sleeps 1100 ms more; at
		// 1500 ms or longer it does not sleep.
		if (delta < 1500L)
			SystemClock.sleep(1500L - delta);
		return loggedIn;
	}

	protected final Object doInBackground(Object[] params) {
		return autoLogin();
	}

	protected final void onPostExecute(Object result) {
		Boolean loggedIn = (Boolean) result;
		activity.finish();
		if (loggedIn) {
			activity.startService(new Intent(activity, NoticeService.class));
			activity.startActivity(new Intent(activity, MainTabActivity.class));
			return;
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
	}

	protected final void onPreExecute() {
		// The start time is taken here, before doInBackground runs, so the minimum time covers the
		// whole login.
		startTime = System.currentTimeMillis();
	}
}
