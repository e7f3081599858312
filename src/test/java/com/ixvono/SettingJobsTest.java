/*
 * Drives SettingActivity under Robolectric with a fresh server per test: each test saves amy's
 * account in the application, opens the settings page, taps table rows by index and checks the
 * toasts, dialogs, started activities and preferences that follow. Background work is waited out
 * with AccountJobsTest.idleUntil, and menu taps go through PhotoJobsTest.clickMenu. One test
 * parses PrivateMessage and Notification JSON directly, and the last calls the application's
 * picture-cache clearing without the page.
 */
package com.ixvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.ixvono.model.ApiException;
import com.ixvono.model.ErrorCode;
import com.ixvono.model.IxvonoApi;
import com.ixvono.model.Notification;
import com.ixvono.model.NotificationType;
import com.ixvono.model.PrivateMessage;

/** Settings, and the rules of the letters, notices and cache jobs. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

	@Rule
	public TestServer server = new TestServer();

	private IxvonoApi amy;
	private IxvonoApplication app;
	private SettingActivity page;

	@Before
	public void open() throws Exception {
		amy = server.register("amy");
		app = (IxvonoApplication) RuntimeEnvironment.getApplication();
		// The account is saved before the activity is set up, so the page starts with amy already
		// logged in.
		app.saveAccount(amy, "amy", "");
		page = Robolectric.setupActivity(SettingActivity.class);
	}

	/**
	 * Rows are found by child index in the given table, so these tests depend on the layout's row
	 * order: in R.id.table, 0 is feedback, 1 the update check, 2 cache clearing and 3 logout.
	 */
	private void tap(int table, int row) {
		((ViewGroup) page.findViewById(table)).getChildAt(row).performClick();
	}

	private void confirm() {
		// Clicks the positive button of the most recently shown dialog; the jobs behind it run
		// only after this.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void feedbackGoesThroughTheInputScreen() throws Exception {
		tap(R.id.table, 0);
		// The feedback row sends nothing itself; it starts InputActivity with a title extra, and
		// the test builds that screen from the same intent.
		Intent input = shadowOf(page).getNextStartedActivity();
		assertEquals("意见反馈", input.getStringExtra("title"));
		InputActivity screen = Robolectric.buildActivity(InputActivity.class, input).setup().get();
		screen.inputField.setText("很好用");
		PhotoJobsTest.clickMenu(screen, R.string.finish);
		// Submission runs in the background, so the test waits until the input screen is finishing
		// before it reads the toast.
		AccountJobsTest.idleUntil(screen::isFinishing);
		assertEquals("正在提交…成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkUpdateShowsTheDialogOrSaysThereIsNone() throws Exception {
		tap(R.id.table, 1);
		// With the default version code the check finds nothing newer, and only a toast appears.
		AccountJobsTest.idleUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// The system property changes the version the update check sees, so the second tap leads
		// to the new-version dialog; finally clears it so other tests see the default again.
		System.setProperty("ixvono.version.code", "2");
		try {
			tap(R.id.table, 1);
			AccountJobsTest.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().equals("发现新版本"));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Idling with a condition that is already true lets the work posted by the click run
			// before the started intent is read.
			AccountJobsTest.idleUntil(() -> true);
			// Accepting the dialog opens the package's store page through a market: URI.
			assertEquals("market://details?id=com.ixvono", shadowOf(page).getNextStartedActivity().getDataString());
		} finally {
			System.clearProperty("ixvono.version.code");
		}
	}

	@Test
	public void clearCacheAfterConfirmation() throws Exception {
		File avatar = new File(new File(app.getCacheDir(), "avatar"), "a.png");
		File picture = new File(new File(app.getCacheDir(), "picture"), "p.png");
		avatar.getParentFile().mkdirs();
		picture.getParentFile().mkdirs();
		// Both files are dated 1000 ms after the epoch, long before any cutoff, so clearing must
		// remove them from both the avatar and the picture folders.
		assertTrue(avatar.createNewFile() && avatar.setLastModified(1000));
		assertTrue(picture.createNewFile() && picture.setLastModified(1000));
		tap(R.id.table, 2);
		// Tapping the row only asks; nothing is deleted until confirm() presses the positive
		// button.
		assertEquals("确定要清除缓存吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		confirm();
		AccountJobsTest.idleUntil(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(avatar.exists() || picture.exists());
	}

	@Test
	public void logoutEndsTheSessionAndOpensLogin() throws Exception {
		tap(R.id.table, 3);
		confirm();
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it found, since a lambda cannot
		// assign a local variable.
		AccountJobsTest.idleUntil(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(page.isFinishing());
		// Logout removes the token from the user preferences, stops NoticeService and ends the
		// session on the server, so amy's old api object then fails with TOKEN_ERROR.
		assertNull(app.getSharedPreferences("user", 0).getString("token", null));
		assertEquals(NoticeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		try {
			amy.getMessageUsers(1);
			throw new AssertionError("session still open");
		} catch (ApiException e) {
			assertEquals(ErrorCode.TOKEN_ERROR, e.getErrorType());
		}
	}

	@Test
	public void autoUpdateChoiceIsRemembered() {
		// Row 1 of the choice table turns automatic updates off and row 0 turns them back on; each
		// getBoolean default is the opposite of the expected value, so the assert fails if nothing
		// was written.
		tap(R.id.choice_table, 1);
		assertFalse(app.getSharedPreferences("client", 0).getBoolean("auto_update", true));
		tap(R.id.choice_table, 0);
		assertTrue(app.getSharedPreferences("client", 0).getBoolean("auto_update", false));
	}

	@Test
	public void letterAndNoticeParsing() throws Exception {
		// "new" equal to 2 reads as read and 1 as unread; a letter without a user object gets a
		// placeholder username rather than a null user.
		PrivateMessage read = new PrivateMessage(new JSONObject("{\"pmid\":3,\"new\":2}"));
		assertFalse(read.isUnread());
		assertEquals("已注销", read.getUser().getUsername());
		PrivateMessage unread = new PrivateMessage(new JSONObject("{\"pmid\":4,\"new\":1,\"user\":{\"uid\":7,\"username\":\"bob\"}}"));
		assertTrue(unread.isUnread());
		assertEquals(7, unread.getUser().getUid());
		unread.markRead();
		assertFalse(unread.isUnread());

		// The type "piccomment" maps to PIC_REPLY, while an unknown type and a missing one both
		// give OTHER.
		assertEquals(NotificationType.PIC_REPLY,
				new Notification(new JSONObject("{\"type\":\"piccomment\",\"new\":1}")).getType());
		assertEquals(NotificationType.OTHER, new Notification(new JSONObject("{\"type\":\"wall\"}")).getType());
		assertEquals(NotificationType.OTHER, new Notification(new JSONObject("{}")).getType());
		// authorid and author are read from the flat notice object into getAuthor().
		Notification notice = new Notification(new JSONObject("{\"authorid\":9,\"author\":\"bob\",\"new\":1}"));
		assertTrue(notice.isUnread());
		assertEquals("bob", notice.getAuthor().getUsername());
	}

	@Test
	public void cacheClearingKeepsFilesNewerThanTheCutoffAndDropsEmptyFolders() throws Exception {
		File dir = new File(app.getCacheDir(), "picture");
		File old = new File(dir, "old.png"), future = new File(dir, "future.png"), empty = new File(dir, "empty");
		empty.mkdirs();
		// One file is a minute old and one an hour ahead, so a cutoff at the present drops only
		// the old one; the empty folder is removed as well.
		assertTrue(old.createNewFile() && old.setLastModified(System.currentTimeMillis() - 60000));
		assertTrue(future.createNewFile() && future.setLastModified(System.currentTimeMillis() + 3600000));
		app.clearPictureCache();
		assertFalse(old.exists() || empty.exists());
		assertTrue(future.exists());
	}
}
