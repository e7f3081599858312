/*
 * Launch screen: shows the splash layout and starts SplashLoginTask in onStart, so the task runs
 * again each time the screen returns to the foreground.
 */
package com.ixvono;

import android.os.Bundle;

/**
 * 启动页面类。
 */
public class SplashScreenActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.splash);

		com.umeng.a.a_2.c(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		new SplashLoginTask(this).execute();
	}

	private final int splashDelay = 1500;
}
