package com.ixvono;

import static com.ixvono.AccountJobsTest.idleUntil;
import static com.ixvono.AccountJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.common.FileNames;
import com.ixvono.image.ImageLoader;
import com.ixvono.model.CommentList;
import com.ixvono.model.Feed;
import com.ixvono.model.FeedTab;
import com.ixvono.model.IdType;
import com.ixvono.model.IxvonoApi;

/** Issue 5: main tabs, version check, feeds, the notice service. */
@RunWith(RobolectricTestRunner.class)
public class FeedsJobsTest {

	@Rule
	public TestServer server = new TestServer();

	private IxvonoApplication app;
	private IxvonoApi amy, bob;

	@Before
	public void logInAmy() throws Exception {
		amy = server.register("amy");
		bob = server.register("bob");
		app = (IxvonoApplication) RuntimeEnvironment.getApplication();
		app.saveAccount(amy, "amy", "");
	}

	@After
	public void clearVersion() {
		System.clearProperty("ixvono.version.code");
	}

	private static ListView list(Activity page) {
		return (ListView) page.findViewById(R.id.listView);
	}

	private static void waitForRows(Activity page, int count) throws InterruptedException {
		idleUntil(() -> list(page).getAdapter().getCount() == count);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static MainTabActivity startTabs() {
		return Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	/** The tab page the host starts from the spec of the given radio button. */
	private static FeedsOfSiteActivity startFeedsPage(MainTabActivity tabs) {
		TabHost.TabSpec spec = shadowOf(tabs.getTabHost()).getSpecByTag(String.valueOf(R.id.menu_feeds));
		ActivityController<FeedsOfSiteActivity> page = Robolectric.buildActivity(FeedsOfSiteActivity.class,
				shadowOf(spec).getContentAsIntent());
		shadowOf(page.get()).setParent(tabs);
		return page.setup().get();
	}

	@Test
	public void mainTabsSwitchPagesAndLetTheShownPageSetTheBars() throws Exception {
		MainTabActivity tabs = startTabs();
		TabHost host = tabs.getTabHost();
		RadioGroup buttons = (RadioGroup) tabs.findViewById(R.id.menu_feeds).getParent();
		Class[] pages = { FeedsOfSiteActivity.class, PhotosOfSiteActivity.class, BlogsOfSiteActivity.class,
				NeighborActivity.class, ProfileActivity.class };
		for (int i = pages.length - 1; i >= 0; i--) {
			buttons.getChildAt(i).performClick();
			assertEquals(i, host.getCurrentTab());
			Intent content = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
			assertEquals(pages[i].getName(), content.getComponent().getClassName());
		}

		bob.postStatus("first");
		FeedsOfSiteActivity page = startFeedsPage(tabs);
		waitForRows(page, 1);
		ActionBar bar = tabs.sherlockActionBar();
		assertEquals(ActionBar.NAVIGATION_MODE_LIST, bar.getNavigationMode());
		assertEquals(3, bar.getNavigationItemCount());
		RoboMenu menu = new RoboMenu(tabs);
		tabs.onCreateOptionsMenu(menu);
		assertEquals("写心情", menu.getItem(0).getTitle().toString());
		assertEquals("从相册选择", menu.getItem(1).getTitle().toString());

		// tapping the shown tab again refreshes its page
		bob.postStatus("second");
		tabs.findViewById(R.id.menu_feeds).performClick();
		waitForRows(page, 2);
	}

	@Test
	public void versionCheckOffersTheUpdateAtMostOncePerFiveMinutes() throws Exception {
		startTabs();
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		System.setProperty("ixvono.version.code", "2");
		System.setProperty("ixvono.version.name", "2.0");
		System.setProperty("ixvono.version.detail", "新功能");
		System.setProperty("ixvono.version.url", "http://app.example/ixvono.apk");
		startTabs();
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull("checked again within 5 minutes", ShadowAlertDialog.getLatestAlertDialog());

		app.getSharedPreferences("client", 0).edit().putLong("last_check_time", 0).commit();
		startTabs();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前版本：1.0\n最新版本：2.0\n新功能", shadowOf(dialog).getMessage().toString());
		shadowOf(app).checkActivities(true);
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("没有找到应用市场", ShadowToast.getTextOfLatestToast());
		shadowOf(app).checkActivities(false);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://app.example/ixvono.apk", browser.getDataString());
	}

	@Test
	public void siteFeedsShowRowsAndOpenEachKind() throws Exception {
		long doingId = bob.postStatus("bob says hi");
		bob.addMobilePhoto(server.newImage(), "bob pic");
		long blogId = server.postBlog(bob, "bob blog", "text");
		amy.addFollow(bob.getUid(), "");
		FeedsOfSiteActivity page = Robolectric.setupActivity(FeedsOfSiteActivity.class);
		waitForRows(page, 4);
		ListView list = list(page);

		View doing = list.getAdapter().getView(3, null, list);
		assertEquals("bob", text(doing, R.id.item_author));
		assertEquals("bob says hi", text(doing, R.id.item_content));
		assertEquals(View.VISIBLE, doing.findViewById(R.id.item_title).getVisibility());
		assertEquals(View.GONE, doing.findViewById(R.id.item_image).getVisibility());
		assertTrue(text(doing, R.id.publish_time).length() > 0);
		View photo = list.getAdapter().getView(2, null, list);
		assertEquals(View.VISIBLE, photo.findViewById(R.id.item_image).getVisibility());

		list.performItemClick(doing, 3, 3);
		Intent opened = started(page);
		assertEquals(DoingActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(doingId, opened.getLongExtra("id", 0));
		list.performItemClick(photo, 2, 2);
		opened = started(page);
		assertEquals(SinglePhotoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(((Feed) list.getAdapter().getItem(2)).getId(), opened.getLongExtra("photoId", 0));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		opened = started(page);
		assertEquals(BlogActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(blogId, opened.getLongExtra("blogId", 0));
		// amy's follow feed points at nothing
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertNull(shadowOf(page).getNextStartedActivity());

		photo.findViewById(R.id.item_logo).performClick();
		opened = started(page);
		assertEquals(ProfileOfUserActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(bob.getUid(), opened.getLongExtra("uid", 0));

		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确定要退出吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void scopesAreKeptAndMorePagesLoadAtTheEnd() throws Exception {
		IxvonoApi cy = server.register("cy");
		for (int i = 0; i < 27; i++)
			cy.postStatus("cy " + i);
		bob.postStatus("bob");
		amy.addFollow(bob.getUid(), "");
		FeedsOfSiteActivity page = Robolectric.setupActivity(FeedsOfSiteActivity.class);
		waitForRows(page, 25);
		list(page).setSelection(24);
		waitForRows(page, 29);

		page.onNavigationItemSelected(1, 1);
		waitForRows(page, 1);
		assertEquals("bob", ((Feed) list(page).getAdapter().getItem(0)).getUser().getUsername());
		page.onNavigationItemSelected(2, 2);
		waitForRows(page, 1);
		assertEquals("amy", ((Feed) list(page).getAdapter().getItem(0)).getUser().getUsername());
		page.onNavigationItemSelected(1, 1);
		FeedsOfSiteActivity again = Robolectric.setupActivity(FeedsOfSiteActivity.class);
		waitForRows(again, 1);
		assertEquals(1, again.selectedNavigation);
	}

	@Test
	public void theMenuPostsADoingAndPicksAPictureToUpload() throws Exception {
		MainTabActivity tabs = startTabs();
		FeedsOfSiteActivity page = startFeedsPage(tabs);
		RoboMenu menu = new RoboMenu(tabs);
		tabs.onCreateOptionsMenu(menu);

		((RoboMenuItem) menu.getItem(0)).click();
		Intent input = started(page);
		assertEquals(InputActivity.class.getName(), input.getComponent().getClassName());
		assertEquals(200, input.getIntExtra("max_len", 0));
		InputActivity inputPage = Robolectric.buildActivity(InputActivity.class, input).setup().get();
		RoboMenu finish = new RoboMenu(inputPage);
		inputPage.onCreateOptionsMenu(finish);
		((EditText) inputPage.findViewById(R.id.serializable_source)).setText(new String(new char[201]).replace('\0', '字'));
		((RoboMenuItem) finish.getItem(0)).click();
		assertEquals("内容不能超过200个字", ShadowToast.getTextOfLatestToast());
		((EditText) inputPage.findViewById(R.id.serializable_source)).setText("今天天气好");
		((RoboMenuItem) finish.getItem(0)).click();
		idleUntil(inputPage::isFinishing);
		CommentList mine = amy.getFeeds(amy.getUid(), IdType.DOING, -1, 1);
		assertEquals("今天天气好", ((Feed) mine.get(0)).getMessage());

		((RoboMenuItem) menu.getItem(1)).click();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = started(page);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		File png = server.newImage();
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked, () -> {
			try {
				return new FileInputStream(png);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
		});
		page.onActivityResult(257, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(UploadPhotoActivity.class.getName(), started(page).getComponent().getClassName());
	}

	@Test
	public void aUsersFeedsListOnlyTheirs() throws Exception {
		bob.postStatus("bob 1");
		amy.postStatus("amy 1");
		bob.postStatus("bob 2");
		Intent intent = new Intent(app, FeedsOfUserActivity.class).putExtra("uid", bob.getUid());
		FeedsOfUserActivity page = Robolectric.buildActivity(FeedsOfUserActivity.class, intent).setup().get();
		waitForRows(page, 2);
		assertEquals("bob 2", ((Feed) list(page).getAdapter().getItem(0)).getMessage());
		assertEquals("好友动态", page.getSupportActionBar().getTitle());
	}

	@Test
	public void noticeServicePostsOneNotificationPerKind() throws Exception {
		bob.sendMessage(amy.getUid(), "hi");
		bob.sendMessage(amy.getUid(), "again");
		bob.addFollow(amy.getUid(), "");
		bob.replyToMessageTop(amy.postStatus("amy"), "nice");
		org.robolectric.android.controller.ServiceController<NoticeService> service = Robolectric
				.buildService(NoticeService.class).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(NotificationManager.class);
		idleUntil(() -> shadowOf(manager).size() == 3);
		service.destroy();

		Notification letters = shadowOf(manager).getNotification(256);
		assertEquals("2封新私信", shadowOf(letters).getContentText().toString());
		assertEquals(2, letters.number);
		assertEquals(LettersOfUserActivity.class.getName(),
				shadowOf(letters.contentIntent).getSavedIntent().getComponent().getClassName());
		Notification notices = shadowOf(manager).getNotification(258);
		assertEquals("1条新通知", shadowOf(notices).getContentText().toString());
		assertEquals(NoticesActivity.class.getName(),
				shadowOf(notices.contentIntent).getSavedIntent().getComponent().getClassName());
		Notification fans = shadowOf(manager).getNotification(257);
		assertEquals("1个新粉丝", shadowOf(fans).getContentText().toString());
		Intent fansList = shadowOf(fans.contentIntent).getSavedIntent();
		List<String> broadcasts = new ArrayList<>();
		for (Intent sent : shadowOf(app).getBroadcastIntents())
			broadcasts.add(sent.getAction());
		assertTrue(broadcasts.containsAll(java.util.Arrays.asList("com.ixvono.NEW_MESSAGE",
				"com.ixvono.NEW_NOTICE", "com.ixvono.NEW_FAN")));

		// the new fans list pages through NoticePageLoader
		UserListActivity fansPage = Robolectric.buildActivity(UserListActivity.class, fansList).setup().get();
		waitForRows(fansPage, 1);
		assertEquals("新粉丝", fansPage.getSupportActionBar().getTitle());
	}

	@Test
	public void feedQueriesFilterByScopeUserAndType() throws Exception {
		IxvonoApi cy = server.register("cy");
		bob.postStatus("bob doing");
		bob.addMobilePhoto(server.newImage(), "bob pic");
		cy.postStatus("cy doing");
		amy.addFollow(bob.getUid(), "");
		assertEquals(4, amy.getFeedsByScope(FeedTab.ALL, IdType.ALL, -1, 1).size());
		assertEquals(2, amy.getFeedsByScope(FeedTab.FOLLOW, IdType.ALL, -1, 1).size());
		CommentList doings = amy.getFeedsByScope(FeedTab.ALL, IdType.DOING, -1, 1);
		assertEquals(2, doings.size());
		assertTrue(!doings.isMore());
		CommentList bobs = amy.getFeeds(bob.getUid(), IdType.PIC, -1, 1);
		assertEquals(1, bobs.size());
		assertEquals("bob pic", ((Feed) bobs.get(0)).getMessage());
		// a time before every feed leaves nothing: NULL_ERROR
		try {
			amy.getFeeds(bob.getUid(), IdType.ALL, 1, 1);
			throw new AssertionError();
		} catch (com.ixvono.model.ApiException e) {
			assertEquals(com.ixvono.model.ErrorCode.NULL_ERROR, e.getErrorType());
		}
	}

	@Test
	public void aFailedRefreshKeepsTheRowsAndShowsTheError() throws Exception {
		bob.postStatus("kept");
		FeedsOfSiteActivity page = Robolectric.setupActivity(FeedsOfSiteActivity.class);
		waitForRows(page, 1);
		server.getServer().stop();
		page.onTabButtonClick(null);
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("操作失败:网络错误。请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list(page).getAdapter().getCount());
	}

	@Test
	public void imageLoaderFetchesOneUrlOnceThenServesItFromCache() throws Exception {
		bob.addMobilePhoto(server.newImage(), "pic");
		String url = ((Feed) amy.getFeedsByScope(FeedTab.ALL, IdType.PIC, -1, 1).get(0)).getImage();
		File dir = new File(app.getCacheDir(), "test-images");
		dir.mkdirs();
		ImageLoader loader = new ImageLoader(app);
		loader.setDirectory(dir);
		android.widget.ImageView first = new android.widget.ImageView(app);
		loader.display(url, first);
		idleUntil(() -> first.getDrawable() != null);
		assertTrue(new File(dir, FileNames.fromUrl(url)).length() > 0);

		server.getServer().stop();
		android.widget.ImageView fromMemory = new android.widget.ImageView(app);
		loader.display(url, fromMemory);
		assertNotNull(fromMemory.getDrawable());
		ImageLoader fresh = new ImageLoader(app);
		fresh.setDirectory(dir);
		android.widget.ImageView fromFile = new android.widget.ImageView(app);
		fresh.display(url, fromFile);
		assertNotNull(fromFile.getDrawable());
	}
}
