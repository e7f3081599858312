/*
 * Robolectric tests for the main tab host and its pages, the once-per-interval version check, the
 * site and user feed lists, posting from the host menu, and the notice service. Before each test,
 * amy's account is saved in the application so every screen runs signed in as her. The version
 * properties a test sets are cleared afterwards. The helpers wait on list counts with idleUntil,
 * or on already queued AsyncTask work with settle, before checking rows, dialogs, toasts,
 * notifications and started Intents.
 */
package com.ixvono;

import static com.ixvono.AccountJobsTest.idleUntil;
import static com.ixvono.AccountJobsTest.opened;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.*;

import com.actionbarsherlock.app.ActionBar;
import com.ixvono.model.Feed;
import com.ixvono.model.IdType;
import com.ixvono.model.IxvonoApi;

/** Main tabs, version check, feeds, the notice service. */
@RunWith(RobolectricTestRunner.class)
public class FeedsJobsTest {

	/**
	 * JUnit builds a new test instance for each test method, so each test starts with a new server
	 * and no users.
	 */
	@Rule
	public TestServer server = new TestServer();

	private IxvonoApplication app;
	private IxvonoApi amy, bob;

	@Before
	public void logInAmy() throws Exception {
		amy = server.register("amy");
		bob = server.register("bob");
		app = (IxvonoApplication) RuntimeEnvironment.getApplication();
		// Saves amy's session in the application, so the activities and the notice service act for
		// her.
		app.saveAccount(amy, "amy", "");
	}

	/**
	 * The version check reads these four System properties. They belong to the JVM, so leaving
	 * them set would change the version check in later tests.
	 */
	@After
	public void clearVersion() {
		for (String key : new String[] { "code", "name", "detail", "url" })
			System.clearProperty("ixvono.version." + key);
	}

	/**
	 * Waits until the list adapter holds exactly count rows and returns it, so callers can read
	 * items once a load or reload has finished.
	 */
	private static Adapter rows(Activity page, int count) throws InterruptedException {
		Adapter rows = ((ListView) page.findViewById(R.id.listView)).getAdapter();
		idleUntil(() -> rows.getCount() == count);
		return rows;
	}

	/**
	 * Passes only when the list shows a single feed and its user has the given name. That is how
	 * the tests check that a scope filter took effect.
	 */
	private static void waitForOnly(Activity page, String user) throws InterruptedException {
		Adapter rows = ((ListView) page.findViewById(R.id.listView)).getAdapter();
		idleUntil(() -> rows.getCount() == 1 && ((Feed) rows.getItem(0)).getUser().getUsername().equals(user));
	}

	private static MainTabActivity startTabs() {
		// setup() takes the activity through create, start and resume, so the tab host and its
		// first check run as they would on a device.
		return Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	/** The feeds page, started by the host from its tab spec. */
	private static FeedsOfSiteActivity startFeedsPage(MainTabActivity tabs) {
		// Finds the feeds tab by the string form of R.id.menu_feeds and builds its page from the
		// spec's own Intent. Setting the tab host as parent lets the page reach the host, which
		// owns the action bar and menu it configures.
		TabHost.TabSpec spec = shadowOf(tabs.getTabHost()).getSpecByTag(String.valueOf(R.id.menu_feeds));
		ActivityController<FeedsOfSiteActivity> page = Robolectric.buildActivity(FeedsOfSiteActivity.class,
				shadowOf(spec).getContentAsIntent());
		shadowOf(page.get()).setParent(tabs);
		return page.setup().get();
	}

	private static RoboMenu menuOf(Activity activity) {
		// Only onCreateOptionsMenu is called on the new menu, so these checks cover the items it
		// adds.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	/** Lets the tasks already started finish (AsyncTask runs them one after another). */
	private static void settle() throws InterruptedException {
		// SERIAL_EXECUTOR runs its tasks one at a time in the order they were queued. Once this
		// latch task runs, every task queued before it has finished. Idling the main looper then
		// delivers their results to the UI thread.
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void mainTabsSwitchPagesAndTheShownPageSetsTheBars() throws Exception {
		MainTabActivity tabs = startTabs();
		TabHost host = tabs.getTabHost();
		RadioGroup buttons = (RadioGroup) tabs.findViewById(R.id.menu_feeds).getParent();
		Class[] pages = { FeedsOfSiteActivity.class, PhotosOfSiteActivity.class, BlogsOfSiteActivity.class,
				NeighborActivity.class, ProfileActivity.class };
		// Clicking radio button i must select tab i, and that tab's content Intent must name
		// pages[i]. The loop runs from the last button to the first.
		for (int i = pages.length - 1; i >= 0; i--) {
			buttons.getChildAt(i).performClick();
			assertEquals(i, host.getCurrentTab());
			Intent content = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
			assertEquals(pages[i].getName(), content.getComponent().getClassName());
		}

		bob.postStatus("first");
		FeedsOfSiteActivity page = startFeedsPage(tabs);
		rows(page, 1);
		ActionBar bar = tabs.sherlockActionBar();
		// With the feeds page shown, the host bar is in list navigation with three scopes. The
		// host menu's first two items are "写心情" and "从相册选择".
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar.getNavigationMode());
		assertEquals(3, bar.getNavigationItemCount());
		RoboMenu menu = menuOf(tabs);
		assertEquals("写心情", menu.getItem(0).getTitle());
		assertEquals("从相册选择", menu.getItem(1).getTitle());
		// tapping the shown tab again refreshes its page
		bob.postStatus("second");
		tabs.findViewById(R.id.menu_feeds).performClick();
		rows(page, 2);
	}

	@Test
	public void versionCheckOffersTheUpdateAtMostOncePerFiveMinutes() throws Exception {
		startTabs();
		// No version properties are set yet, so after the background check settles no update
		// dialog has appeared.
		settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		System.setProperty("ixvono.version.code", "2");
		System.setProperty("ixvono.version.name", "2.0");
		System.setProperty("ixvono.version.detail", "新功能");
		System.setProperty("ixvono.version.url", "http://app.example/ixvono.apk");
		// A newer version is now on offer, but the previous check time is recent, so starting
		// again must not show a dialog.
		startTabs();
		settle();
		assertNull("checked again within 5 minutes", ShadowAlertDialog.getLatestAlertDialog());

		// Setting "last_check_time" in the "client" preferences to 0 puts the last check far in
		// the past, so the next start checks again and shows the dialog.
		app.getSharedPreferences("client", 0).edit().putLong("last_check_time", 0).commit();
		startTabs();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message lists the current version, then the latest one, then the detail text, each
		// on its own line.
		assertEquals("当前版本：1.0\n最新版本：2.0\n新功能", shadowOf(dialog).getMessage().toString());
		// With checkActivities on, Robolectric throws when no activity can take the Intent. The
		// neutral button then shows the "没有找到应用市场" toast instead of opening anything.
		shadowOf(app).checkActivities(true);
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
		shadowOf(app).checkActivities(false);
		// With the check off, the positive button opens the update URL with ACTION_VIEW.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://app.example/ixvono.apk", browser.getDataString());
	}

	@Test
	public void siteFeedsShowRowsAndOpenEachKind() throws Exception {
		// Four feeds arrive newest first: amy's follow at 0, the blog at 1, the photo at 2 and the
		// doing at 3.
		long doingId = bob.postStatus("bob says hi");
		bob.addMobilePhoto(server.newImage(), "bob pic");
		long blogId = server.postBlog(bob, "bob blog", "text");
		amy.addFollow(bob.getUid(), "");
		FeedsOfSiteActivity page = Robolectric.setupActivity(FeedsOfSiteActivity.class);
		ListView list = (ListView) page.findViewById(R.id.listView);
		rows(page, 4);
		// A doing row shows its author and text and a visible title, with no image. The photo row
		// shows its image.
		View doing = list.getAdapter().getView(3, null, list);
		assertEquals("bob", ((TextView) doing.findViewById(R.id.item_author)).getText().toString());
		assertEquals("bob says hi", ((TextView) doing.findViewById(R.id.item_content)).getText().toString());
		assertEquals(View.VISIBLE, doing.findViewById(R.id.item_title).getVisibility());
		assertEquals(View.GONE, doing.findViewById(R.id.item_image).getVisibility());
		View photo = list.getAdapter().getView(2, null, list);
		assertEquals(View.VISIBLE, photo.findViewById(R.id.item_image).getVisibility());

		// The doing opens DoingActivity with its id, and the photo opens SinglePhotoActivity with
		// the feed id at that position.
		list.performItemClick(doing, 3, 3);
		assertEquals(doingId, opened(DoingActivity.class).getLongExtra("id", 0));
		list.performItemClick(photo, 2, 2);
		long photoId = ((Feed) list.getAdapter().getItem(2)).getId();
		assertEquals(photoId, opened(SinglePhotoActivity.class).getLongExtra("photoId", 0));
		// The blog row is clicked by position alone, with a null view.
		list.performItemClick(null, 1, 1);
		assertEquals(blogId, opened(BlogActivity.class).getLongExtra("blogId", 0));
		list.performItemClick(null, 0, 0); // amy's follow points at nothing
		assertNull(shadowOf(page).getNextStartedActivity());
		// Tapping a row's logo opens the author's profile by uid, separately from the row click.
		photo.findViewById(R.id.item_logo).performClick();
		assertEquals(bob.getUid(), opened(ProfileOfUserActivity.class).getLongExtra("uid", 0));

		// Back on this page asks for confirmation before leaving.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确定要退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void scopesAreKeptAndMorePagesLoadAtTheEnd() throws Exception {
		IxvonoApi cy = server.register("cy");
		// 27 doings from cy, 1 from bob and amy's follow make 29 feeds. The first page shows 25,
		// and moving to row 24, the last one loaded, fetches the remaining 4.
		for (int i = 0; i < 27; i++)
			cy.postStatus("cy " + i);
		bob.postStatus("bob");
		amy.addFollow(bob.getUid(), "");
		FeedsOfSiteActivity page = Robolectric.setupActivity(FeedsOfSiteActivity.class);
		rows(page, 25);
		((ListView) page.findViewById(R.id.listView)).setSelection(24);
		rows(page, 29);

		// Scope 2 shows only amy's own feed, the follow, and scope 1 shows only bob, whom she
		// follows.
		page.onNavigationItemSelected(2, 2);
		waitForOnly(page, "amy");
		page.onNavigationItemSelected(1, 1);
		waitForOnly(page, "bob");
		// A newly started page opens in the last chosen scope, so it shows only bob again.
		waitForOnly(Robolectric.setupActivity(FeedsOfSiteActivity.class), "bob");
	}

	@Test
	public void theMenuPostsADoingAndPicksAPictureToUpload() throws Exception {
		MainTabActivity tabs = startTabs();
		FeedsOfSiteActivity page = startFeedsPage(tabs);
		RoboMenu menu = menuOf(tabs);
		((RoboMenuItem) menu.getItem(0)).click();
		// "写心情" opens the input screen with a 200 character limit. Finishing it posts the text as
		// a doing, which shows up as amy's newest DOING feed.
		Intent input = opened(InputActivity.class);
		assertEquals(200, input.getIntExtra("max_len", 0));
		InputActivity inputPage = Robolectric.buildActivity(InputActivity.class, input).setup().get();
		EditText field = (EditText) inputPage.findViewById(R.id.serializable_source);
		RoboMenuItem finish = (RoboMenuItem) menuOf(inputPage).getItem(0);
		field.setText("今天天气好");
		finish.click();
		idleUntil(inputPage::isFinishing);
		assertEquals("今天天气好", ((Feed) amy.getFeeds(amy.getUid(), IdType.DOING, -1, 1).get(0)).getMessage());

		((RoboMenuItem) menu.getItem(1)).click();
		// In the picture dialog, item 1 starts an ACTION_GET_CONTENT picker.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(app).getNextStartedActivity().getAction());
		File png = server.newImage();
		// The content resolver is set to serve the server's image file at this content URI. The
		// picker result then has a readable picture.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> {
			try {
				return new FileInputStream(png);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		// Delivering the picked URI as an OK result with request code 257 is expected to open the
		// upload screen.
		page.onActivityResult(257, Activity.RESULT_OK, new Intent().setData(picked));
		opened(UploadPhotoActivity.class);
	}

	@Test
	public void aUsersFeedsListOnlyTheirs() throws Exception {
		bob.postStatus("bob 1");
		amy.postStatus("amy 1");
		bob.postStatus("bob 2");
		// bob's two doings are listed newest first, and amy's doing in between is left out. The
		// title is "好友动态".
		Intent intent = new Intent(app, FeedsOfUserActivity.class).putExtra("uid", bob.getUid());
		FeedsOfUserActivity page = Robolectric.buildActivity(FeedsOfUserActivity.class, intent).setup().get();
		assertEquals("bob 2", ((Feed) rows(page, 2).getItem(0)).getMessage());
		assertEquals("好友动态", page.getSupportActionBar().getTitle());
	}

	@Test
	public void noticeServicePostsOneNotificationPerKind() throws Exception {
		// Seeds two letters, one new fan and one reply to amy's doing. These are the three kinds
		// the service is expected to post a notification for.
		bob.sendMessage(amy.getUid(), "hi");
		bob.sendMessage(amy.getUid(), "again");
		bob.addFollow(amy.getUid(), "");
		bob.replyToMessageTop(amy.postStatus("amy"), "nice");
		NotificationManager manager = (NotificationManager) app.getSystemService(NotificationManager.class);
		// Sends one start command to the created service. The test then waits until exactly three
		// notifications are posted.
		Robolectric.buildService(NoticeService.class).create().startCommand(0, 1);
		idleUntil(() -> shadowOf(manager).size() == 3);

		String[] texts = { "2封新私信", "1个新粉丝", "1条新通知" };
		Class[] opens = { LettersOfUserActivity.class, UserListActivity.class, NoticesActivity.class };
		for (int i = 0; i < 3; i++) {
			// Notification ids 256, 257 and 258 belong to letters, fans and notices. Each number
			// equals the leading digit of its text, for example '2' - '0' = 2 for "2封新私信".
			Notification n = shadowOf(manager).getNotification(256 + i);
			assertEquals(texts[i], shadowOf(n).getContentText());
			assertEquals(texts[i].charAt(0) - '0', n.number);
			assertEquals(opens[i].getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}
		// The service also sends one broadcast per kind, checked here by the action names
		// appearing in the sent Intents.
		String sent = shadowOf(app).getBroadcastIntents().toString();
		assertTrue(sent.contains("NEW_MESSAGE") && sent.contains("NEW_NOTICE") && sent.contains("NEW_FAN"));
		// the new fans list pages through NoticePageLoader
		Intent fans = shadowOf(shadowOf(manager).getNotification(257).contentIntent).getSavedIntent();
		// Opens the fans notification's own saved Intent, which must list bob as amy's one new fan
		// under the title "新粉丝".
		UserListActivity fansPage = Robolectric.buildActivity(UserListActivity.class, fans).setup().get();
		rows(fansPage, 1);
		assertEquals("新粉丝", fansPage.getSupportActionBar().getTitle());
	}

	@Test
	public void aFailedRefreshKeepsTheRowsAndShowsTheError() throws Exception {
		bob.postStatus("kept");
		FeedsOfSiteActivity page = Robolectric.setupActivity(FeedsOfSiteActivity.class);
		rows(page, 1);
		// With the server stopped, the tab refresh fails. It must show the network error toast and
		// keep the one row already loaded.
		server.getServer().stop();
		page.onTabButtonClick(null);
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("操作失败:网络错误。请检查网络连接", ShadowToast.getTextOfLatestToast());
		rows(page, 1);
	}
}
