/*
 * Walks the app screen by screen, starting from the package's launch intent. It builds each
 * activity with the intent that started it and runs it for up to five seconds or until it starts
 * another screen, then records it. The intent just started feeds the next round. The walk ends
 * when a screen starts nothing within its time or after ten screens.
 */
package com.ixvono;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Starts the app in its host (Robolectric) against the server stand-in and does the host's part
 * only: boots the manifest's launcher activity, idles the main looper, follows the activities the
 * app starts, prints each screen's title and visible texts and saves it as
 * target/screens/NN-Activity.png. Not a test: run it by name,
 * mvn -o test -Dtest=AppDriver -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppDriver {

	@Rule
	public TestServer server = new TestServer();

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		File dir = new File("target/screens");
		dir.mkdirs();
		// Prints the base URL so the output shows which server the run talked to.
		System.out.println("server stand-in: " + server.getBaseUrl());
		for (int n = 1; intent != null && n <= 10; n++) {
			// The class is loaded by name from the intent's component, and asSubclass throws if it
			// is not an Activity.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup brings the activity through create, start and resume before it is observed.
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Cleared so the loop below waits for a new start instead of reusing the intent just
			// consumed.
			intent = null;
			// the screen's own work (timers, background tasks) runs until it starts another one
			for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end;) {
				// idleFor advances the looper clock by 100 ms and fires due timers, while the
				// sleep gives background threads real time to finish.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(20);
				intent = shadowOf(app).getNextStartedActivity();
			}
			// The screen is captured after it starts the next one or when its five seconds run
			// out; for example, n = 3 with LoginActivity gives 03-LoginActivity.png.
			show(activity, new File(dir, String.format("%02d-%s.png", n, type.getSimpleName())));
		}
	}

	private static void show(Activity activity, File png) throws Exception {
		// Uses the action bar title when there is an action bar with a title, and the activity's
		// own title otherwise.
		CharSequence title = activity.getActionBar() != null && activity.getActionBar().getTitle() != null
				? activity.getActionBar().getTitle() : activity.getTitle();
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + title);
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The decor view is measured and laid out exactly at the display size, so drawing has a
		// defined size.
		root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + png);
	}

	private static void printTexts(View view) {
		// A hidden view is skipped together with its whole subtree.
		if (!view.isShown())
			return;
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty EditText prints its hint in brackets instead, and any other empty text
			// prints nothing.
			if (text.getText().length() > 0)
				System.out.println("   " + text.getText());
			else if (text instanceof EditText && text.getHint() != null)
				System.out.println("   [" + text.getHint() + "]");
		}
		// The walk goes depth first, so texts print in view tree order.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
