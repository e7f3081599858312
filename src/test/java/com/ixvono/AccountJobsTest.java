/*
 * Robolectric tests of the account flows against a TestServer rule: splash start with and without
 * saved credentials, login and register form checks and submission, a token the server refuses,
 * and saving a crash report. Background tasks run on real threads, so the helpers poll the main
 * looper until a condition holds. The tests then check the started activity, the started or
 * stopped NoticeService, and the user preferences. Each test first registers on the server the
 * accounts it needs.
 */
package com.ixvono;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;

import com.crypto.PasswordHasher;
import com.ixvono.model.IxvonoApi;

/** Start, log in, register, expired session, crash log. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Rule
	public TestServer server = new TestServer();

	/** Runs the main looper until the condition holds (background tasks run on real threads). */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Gives up after 1000 rounds of one idle plus a 10 ms sleep, about ten seconds, and then
		// fails with "timed out".
		for (int i = 0; i < 1000; i++) {
			// Idling before each check lets main-thread callbacks posted by the background task
			// run.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** Waits for the next activity started and checks its class. */
	static Intent opened(Class<?> page) throws InterruptedException {
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it finds. getNextStartedActivity
		// removes that intent from the queue, so each call sees the next start.
		idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(page.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	static void assertService(Intent service) {
		assertEquals(NoticeService.class.getName(), service.getComponent().getClassName());
	}

	static SharedPreferences userPrefs() {
		// Mode 0 is MODE_PRIVATE; the tests read uid, username, passwd and token from the file
		// named user.
		return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * With no saved login, the splash screen must hold for at least 1.5 s, open login, finish
	 * itself and start no service.
	 */
	@Test
	public void startWithoutSessionEndsOnLoginAfterTheSplash() throws Exception {
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).create();
		// Both clocks are sampled so their elapsed times can be added. For example, if 400 ms
		// passed on the wall clock, the task sleeps 1100 ms on the looper clock, and the sum still
		// reaches 1500.
		long start = SystemClock.uptimeMillis(), wallStart = System.currentTimeMillis();
		splash.start(); // starts the login task
		opened(LoginActivity.class);
		assertTrue(splash.get().isFinishing());
		// The task sleeps (host clock) 1.5 s less the wall-clock time it spent since it started.
		assertTrue(SystemClock.uptimeMillis() - start + System.currentTimeMillis() - wallStart >= 1500);
		// No notice service is started when nobody is logged in.
		assertNull(shadowOf(splash.get().getApplication()).getNextStartedService());
	}

	@Test
	public void startWithSavedCredentialsLogsInAndOpensTheTabs() throws Exception {
		long uid = server.register("amy").getUid();
		// The password is saved already hashed, in the same form the login and register flows
		// store it.
		userPrefs().edit().putString("username", "amy")
				.putString("passwd", PasswordHasher.hash(TestServer.PASSWORD)).commit();
		// setupActivity runs create, start and resume, so the login task starts without a separate
		// call.
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		opened(MainTabActivity.class);
		assertService(shadowOf(splash.getApplication()).getNextStartedService());
		// The default of 0 is returned when the key is missing, so a match proves the login wrote
		// the uid.
		assertEquals(uid, userPrefs().getLong("uid", 0));
	}

	/** Clicks and waits for the toast an answer of the server shows. */
	private static void submitAndExpect(Activity activity, int button, String toast) throws Exception {
		// Clearing earlier toasts makes the wait below stop only on the toast this click produces.
		ShadowToast.reset();
		activity.findViewById(button).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		// A refused request leaves the screen open.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void loginChecksFieldsThenLogsInWithTheHash() throws Exception {
		long uid = server.register("amy").getUid();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		// The register button works with empty fields, and the checks that follow show the login
		// screen stays usable afterwards.
		login.findViewById(R.id.button_register).performClick();
		opened(RegisterActivity.class);
		login.findViewById(R.id.button_login).performClick();
		// Field checks toast synchronously, so the toast can be read without waiting.
		assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edit_username, "amy");
		login.findViewById(R.id.button_login).performClick();
		assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
		// No dialog has appeared, which shows the empty-field checks stopped before any request.
		assertNull(ShadowDialog.getLatestDialog());
		type(login, R.id.edit_password, "wrong");
		// A wrong password produces the failed-login toast and keeps the login screen open.
		submitAndExpect(login, R.id.button_login, "正在登录…失败");

		type(login, R.id.edit_password, TestServer.PASSWORD);
		login.findViewById(R.id.button_login).performClick();
		opened(MainTabActivity.class);
		assertTrue(login.isFinishing());
		assertEquals(uid, userPrefs().getLong("uid", 0));
		assertEquals("amy", userPrefs().getString("username", null));
		// The uid also reaches the account held by the application, not only the preferences.
		assertEquals(uid, ((IxvonoApplication) login.getApplication()).getAccount().getUid());
		assertService(shadowOf(login.getApplication()).getNextStartedService());
	}

	@Test
	public void registerRefusesBadFormsThenCreatesTheAccount() throws Exception {
		server.register("amy");
		RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
		// With an empty form the email check fires first, matching the order in
		// RegisterSubmitListener.
		register.findViewById(R.id.submit).performClick();
		assertEquals("请填写邮箱", ShadowToast.getTextOfLatestToast());
		type(register, R.id.username, "amy");
		type(register, R.id.passwd, "pw1");
		// Email and password are filled but the confirmation is empty, so the third check fires.
		register.findViewById(R.id.submit).performClick();
		assertEquals("请填写确认密码", ShadowToast.getTextOfLatestToast());
		type(register, R.id.confirmpassword, "pw2");
		register.findViewById(R.id.submit).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// Form errors never start the register task, so no dialog exists yet.
		assertNull(ShadowDialog.getLatestDialog());
		type(register, R.id.confirmpassword, "pw1");
		// The server refuses a bare name as an email address.
		submitAndExpect(register, R.id.submit, "注册失败:邮箱地址错误");
		type(register, R.id.username, "amy@mail.example");
		// This address is expected to be bound already, which gives a different refusal.
		submitAndExpect(register, R.id.submit, "注册失败:邮箱已绑定其他账户");
		IxvonoApi.register("bob@mail.example", "pw1", "bob2@mail.example");
		type(register, R.id.username, "bob@mail.example");
		submitAndExpect(register, R.id.submit, "注册失败:用户名已经存在");

		type(register, R.id.username, "cy@mail.example");
		register.findViewById(R.id.submit).performClick();
		opened(MainTabActivity.class);
		assertTrue(register.isFinishing());
		assertEquals("cy@mail.example", userPrefs().getString("username", null));
		// the server holds the account: it logs in with the hashed password
		IxvonoApi api = IxvonoApi.login("cy@mail.example", PasswordHasher.hash("pw1"));
		assertEquals(api.getUid(), userPrefs().getLong("uid", 0));
	}

	@Test
	public void anExpiredSessionLeadsBackToLogin() throws Exception {
		IxvonoApi api = server.register("amy");
		// A token the server does not accept, stored with a uid and username, makes the app start
		// as if a session were saved.
		userPrefs().edit().putLong("uid", api.getUid()).putString("token", "expired")
				.putString("username", "amy").commit();
		FeedsOfSiteActivity feeds = Robolectric.setupActivity(FeedsOfSiteActivity.class);
		opened(LoginActivity.class);
		assertEquals("登录信息过期，请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(feeds.isFinishing());
		// Handling the expiry removes both token and uid from the preferences and stops
		// NoticeService.
		assertFalse(userPrefs().contains("token"));
		assertFalse(userPrefs().contains("uid"));
		assertService(shadowOf(feeds.getApplication()).getNextStoppedService());
	}

	@Test
	public void crashReportIsSavedAsACrashFile() throws Exception {
		IxvonoApplication app = (IxvonoApplication) RuntimeEnvironment.getApplication();
		// installed by IxvonoApplication.onCreate; its last step ends the process, so its parts run here
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		// Builds the report from the device, network and screen info, followed by the exception's
		// toString.
		String report = IxvonoApplication.getDeviceInfo() + "\n" + app.getNetworkInfo() + "\n"
				+ app.getScreenInfo() + "\n" + new IllegalStateException("boom");
		File log = IxvonoApplication.saveCrashLog(report);
		assertNotNull(log);
		assertEquals(IxvonoApplication.getIxvonoDir(), log.getParentFile());
		// The name is crash_ followed by an eight-digit and a six-digit number joined by an
		// underscore, ending in .txt.
		assertTrue(log.getName().matches("crash_\\d{8}_\\d{6}\\.txt"));
		String saved = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		// Checks one key from each info section.
		assertTrue(saved.contains("PhoneModel") && saved.contains("OperatorName") && saved.contains("Density"));
		assertTrue(saved.contains("IllegalStateException: boom"));
	}
}
