package com.ixvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.ixvono.model.IxvonoApi2;

/** Issue 4: start, log in, register, expired session, crash log. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Rule
	public TestServer server = new TestServer();

	/** Runs the main looper until the condition holds (background tasks run on real threads). */
	static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** The activity the given one started, waiting for it. */
	static Intent started(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	static SharedPreferences userPrefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void startWithoutSessionEndsOnLoginAfterTheSplash() throws Exception {
		long start = SystemClock.uptimeMillis();
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		Intent next = started(splash);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertTrue(SystemClock.uptimeMillis() - start >= 1500);
		assertNull(shadowOf(splash.getApplication()).getNextStartedService());
	}

	@Test
	public void startWithSavedCredentialsLogsInAndOpensTheTabs() throws Exception {
		long uid = server.register("amy").getUid();
		userPrefs().edit().putString("username", "amy")
				.putString("passwd", PasswordHasher.hash(TestServer.PASSWORD)).commit();
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		assertEquals(MainTabActivity.class.getName(), started(splash).getComponent().getClassName());
		assertEquals(NoticeService.class.getName(),
				shadowOf(splash.getApplication()).getNextStartedService().getComponent().getClassName());
		assertEquals(uid, userPrefs().getLong("uid", 0));
	}

	@Test
	public void loginChecksFieldsThenLogsInWithTheHash() throws Exception {
		long uid = server.register("amy").getUid();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		login.findViewById(R.id.button_login).performClick();
		assertEquals("请填写用户名", ShadowToast.getTextOfLatestToast());
		type(login, R.id.edit_username, "amy");
		login.findViewById(R.id.button_login).performClick();
		assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		type(login, R.id.edit_password, TestServer.PASSWORD);
		login.findViewById(R.id.button_login).performClick();
		assertEquals(MainTabActivity.class.getName(), started(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals(uid, userPrefs().getLong("uid", 0));
		assertEquals("amy", userPrefs().getString("username", null));
		IxvonoApi saved = ((IxvonoApplication) login.getApplication()).getAccount();
		assertEquals(uid, saved.getUid());
		assertEquals(NoticeService.class.getName(),
				shadowOf(login.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void loginWithAWrongPasswordStaysOnTheScreen() throws Exception {
		server.register("amy");
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		type(login, R.id.edit_username, "amy");
		type(login, R.id.edit_password, "wrong");
		login.findViewById(R.id.button_login).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("正在登录…失败", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void registerRefusesBadFormsThenCreatesTheAccount() throws Exception {
		RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
		register.findViewById(R.id.submit).performClick();
		assertEquals("请填写邮箱", ShadowToast.getTextOfLatestToast());
		type(register, R.id.username, "amy@mail.example");
		type(register, R.id.passwd, "pw1");
		register.findViewById(R.id.submit).performClick();
		assertEquals("请填写确认密码", ShadowToast.getTextOfLatestToast());
		type(register, R.id.confirmpassword, "pw2");
		register.findViewById(R.id.submit).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		type(register, R.id.confirmpassword, "pw1");
		register.findViewById(R.id.submit).performClick();
		assertEquals(MainTabActivity.class.getName(), started(register).getComponent().getClassName());
		assertTrue(register.isFinishing());
		assertEquals("amy@mail.example", userPrefs().getString("username", null));
		// the server holds the account: it logs in with the hashed password
		IxvonoApi api = IxvonoApi2.login("amy@mail.example", PasswordHasher.hash("pw1"));
		assertEquals(api.getUid(), userPrefs().getLong("uid", 0));
	}

	@Test
	public void registerATakenNameShowsTheError() throws Exception {
		IxvonoApi2.register("amy@mail.example", "pw1", "amy@mail.example");
		RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
		type(register, R.id.username, "amy@mail.example");
		type(register, R.id.passwd, "pw1");
		type(register, R.id.confirmpassword, "pw1");
		register.findViewById(R.id.submit).performClick();
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("注册失败:用户名已经存在", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
	}

	@Test
	public void anExpiredSessionLeadsBackToLogin() throws Exception {
		IxvonoApi api = server.register("amy");
		userPrefs().edit().putLong("uid", api.getUid()).putString("token", "expired")
				.putString("username", "amy").commit();
		FeedsOfSiteActivity feeds = Robolectric.setupActivity(FeedsOfSiteActivity.class);
		Intent next = started(feeds);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("登录信息过期，请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(feeds.isFinishing());
		assertFalse(userPrefs().contains("token"));
		assertFalse(userPrefs().contains("uid"));
		assertEquals(NoticeService.class.getName(),
				shadowOf(feeds.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void crashReportIsSavedAsACrashFile() throws Exception {
		IxvonoApplication app = (IxvonoApplication) RuntimeEnvironment.getApplication();
		// installed by IxvonoApplication.onCreate; its last step ends the process, so its parts run here
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
		String report = IxvonoApplication.getDeviceInfo() + "\n" + app.getNetworkInfo() + "\n"
				+ app.getScreenInfo() + "\n" + new IllegalStateException("boom");
		File log = IxvonoApplication.saveCrashLog(report);
		assertNotNull(log);
		assertEquals(IxvonoApplication.getIxvonoDir(), log.getParentFile());
		assertTrue(log.getName().matches("crash_\\d{8}_\\d{6}\\.txt"));
		String saved = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		assertTrue(saved.contains("PhoneModel") && saved.contains("OperatorName") && saved.contains("Density"));
		assertTrue(saved.contains("IllegalStateException: boom"));
	}
}
