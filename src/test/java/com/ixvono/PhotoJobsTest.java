/*
 * Robolectric tests for the photo screens: site photo tabs, gallery, single photo, replies, albums
 * and uploads, run against a per-test TestServer. Before each test amy is registered and signed
 * in. A test seeds photos and comments through IxvonoApi, starts a screen with start, and waits
 * with idleUntil for view state or with serverUntil for server state. Tests switch the signed-in
 * user with signIn to see a screen as a visitor. The static helpers (signIn, clickMenu, tap,
 * serverUntil, start, items, text, submitInput, notified) are shared with other test classes.
 */
package com.ixvono;

import static com.ixvono.AccountJobsTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvono.model.AlbumInfo;
import com.ixvono.model.IxvonoApi;
import com.ixvono.model.Photo;
import com.ixvono.model.PhotoSort;
import com.ixvono.widget.ItemListAdapter;

/** Site photos, gallery, single photo, replies, albums, uploads. */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

	@Rule
	public TestServer server = new TestServer();

	IxvonoApi amy;

	@Before
	public void signIn() throws Exception {
		amy = server.register("amy");
		signIn(amy);
	}

	/**
	 * Saves the client as the app's account with two empty strings; calling it again replaces the
	 * signed-in user, which the visitor tests rely on.
	 */
	static void signIn(IxvonoApi api) {
		((IxvonoApplication) RuntimeEnvironment.getApplication()).saveAccount(api, "", "");
	}

	static void clickMenu(Activity activity, int title) {
		// Resolves the string resource and matches it against the menu titles.
		clickMenu(activity, activity.getString(title));
	}

	/** Builds the activity's options menu (a tab page's through initMenu) and clicks an item. */
	static void clickMenu(Activity activity, String title) {
		// A fresh menu is built on each call, so it reflects the activity's current state; tab
		// pages fill it through initMenu with a wrapper, other activities through
		// onCreatePanelMenu.
		RoboMenu menu = new RoboMenu(activity);
		if (activity instanceof TabbedPage)
			((TabbedPage) activity).initMenu(new com.actionbarsherlock.internal.view.menu.MenuWrapper(menu));
		else
			activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		// The first item whose title matches is clicked; when none matches the AssertionError
		// names the missing title.
		for (int i = 0; i < menu.size(); i++)
			if (title.equals(String.valueOf(menu.getItem(i).getTitle()))) {
				((RoboMenuItem) menu.getItem(i)).click();
				return;
			}
		throw new AssertionError("no menu item " + title);
	}

	static void tap(View view) {
		// A down and an up event at the view's centre, 40 ms apart, form one tap; the looper then
		// advances 600 ms so work the view posts with a delay has run before the caller checks.
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** Waits until the server answers as expected (through the app's API). */
	static void serverUntil(java.util.concurrent.Callable<Boolean> check) throws Exception {
		// A check that throws, such as a failed request, counts as not yet and polling goes on
		// instead of failing the test.
		idleUntil(() -> {
			try {
				return check.call();
			} catch (Exception e) {
				return false;
			}
		});
	}

	static <T extends Activity> T start(Class<T> c, Intent intent) {
		// setup() takes the activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	static ItemListAdapter items(Activity activity, int listId) {
		// The list's adapter must be an ItemListAdapter, or the cast throws ClassCastException.
		return (ItemListAdapter) ((AbsListView) activity.findViewById(listId)).getAdapter();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Types into the started InputActivity and submits it. */
	static void submitInput(Intent intent, String text) throws Exception {
		InputActivity input = start(InputActivity.class, intent);
		((EditText) input.findViewById(R.id.serializable_source)).setText(text);
		clickMenu(input, R.string.finish);
		// The input screen finishing is the sign that the submission was handled.
		idleUntil(input::isFinishing);
	}

	long upload(IxvonoApi api, String title) throws Exception {
		api.addMobilePhoto(server.newImage(), title);
		// Returns the newest photo on the site, which is the one just added as long as no other
		// upload follows it.
		return ((Photo) api.getAllPhotos(PhotoSort.NEW, 1).get(0)).getId();
	}

	@Test
	public void sitePhotosTabSortsRefreshesLoadsMoreAndOpensTheGallery() throws Exception {
		IxvonoApi bob = server.register("bob");
		long old = upload(amy, "old");
		upload(bob, "new");
		// The comment makes the older photo rank first in the default hot order.
		bob.addPhotoComment(old, "nice");
		PhotosOfSiteActivity site = start(PhotosOfSiteActivity.class, new Intent());
		// Started alone here, the activity gets the action bar setup its tab host would normally
		// give it.
		site.initActionBar(site.getSupportActionBar()); // as the tab host does
		idleUntil(() -> items(site, R.id.gridView).getCount() == 2);
		assertEquals(old, ((Photo) items(site, R.id.gridView).getItem(0)).getId()); // hot first
		AbsListView grid = (AbsListView) site.findViewById(R.id.gridView);
		assertEquals("amy", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());

		// Navigation item 1 reorders to newest first, and the choice is stored in the "user"
		// preferences under "Navigation.PhotosOfSite".
		site.getSupportActionBar().setSelectedNavigationItem(1); // "最新照片"
		idleUntil(() -> ((Photo) items(site, R.id.gridView).getItem(0)).getId() != old);
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getInt("Navigation.PhotosOfSite", 0));

		for (int i = 0; i < 30; i++)
			amy.addMobilePhoto(server.newImage(), "p" + i);
		clickMenu(site, R.string.refresh_menu_title);
		// After 30 more uploads a refresh shows 30 items; scrolling to position 29 loads the next
		// page, giving 32 in all, 30 plus the first two.
		idleUntil(() -> items(site, R.id.gridView).getCount() == 30);
		grid.setSelection(29);
		idleUntil(() -> items(site, R.id.gridView).getCount() == 32);

		grid.performItemClick(grid, 1, 1);
		Intent gallery = shadowOf(site).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals(1, gallery.getIntExtra("position", -1));
		// A gallery result with page 31 scrolls the grid so item 31 is the last visible one.
		shadowOf(site).receiveResult(gallery, Activity.RESULT_OK, new Intent().putExtra("page", 31));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(31, grid.getLastVisiblePosition());
	}

	@Test
	public void galleryShowsPositionCaptionTogglesBarsAndOffersItsMenu() throws Exception {
		upload(amy, "first");
		upload(amy, "second");
		List photos = amy.getAllPhotos(PhotoSort.NEW, 1);
		// The gallery takes its photos from this static slot, which must be set before it starts.
		GalleryActivity.setPendingPhotos(new ArrayList(photos));
		GalleryActivity gallery = start(GalleryActivity.class, new Intent().putExtra("position", 1));
		// Position 1 of two shows "2 / 2"; newest first puts "second" at 0, so position 1 is
		// "first".
		idleUntil(() -> "2 / 2".equals(String.valueOf(gallery.getSupportActionBar().getTitle())));
		assertEquals("first", text(gallery, R.id.caption));

		// The first tap hides the action bar and bottom bar, and the second shows the bars again.
		tap(gallery.findViewById(R.id.gallery_photo));
		assertFalse(gallery.getSupportActionBar().isShowing());
		assertEquals(View.GONE, gallery.findViewById(R.id.bottom_bar).getVisibility());
		tap(gallery.findViewById(R.id.gallery_photo));
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.caption).getVisibility());

		clickMenu(gallery, R.string.title_reply);
		Photo shown = (Photo) photos.get(1);
		assertEquals(shown.getId(), shadowOf(gallery).getNextStartedActivity().getLongExtra("photoId", 0));
		clickMenu(gallery, R.string.share);
		// The share intent is wrapped in a chooser; its text is the caption, a space and the file
		// path.
		Intent share = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("first " + shown.getFilePath(), share.getStringExtra(Intent.EXTRA_TEXT));

		// set as avatar: the picture goes to the avatar upload screen (from the gallery)
		clickMenu(gallery, R.string.set_as_avatar);
		// getNextStartedActivity removes the intent it returns, so the lambda keeps the value it
		// polled in this one-element array.
		Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(gallery).getNextStartedActivity()) != null);
		Intent upload = next[0];
		assertEquals(UploadAvatarActivity.class.getName(), upload.getComponent().getClassName());
		UploadAvatarActivity avatar = start(UploadAvatarActivity.class, upload);
		clickMenu(avatar, R.string.action_upload);
		serverUntil(() -> !amy.getProfile(amy.getUid()).getAvatar().isEmpty());

		gallery.finish();
		// Finishing returns the current position in the "page" extra, here 1.
		assertEquals(1, shadowOf(gallery).getResultIntent().getIntExtra("page", -1));
	}

	@Test
	public void singlePhotoOfAnotherUserShowsTogglesCommentsAndTakesAFace() throws Exception {
		long id = upload(amy, "beach");
		IxvonoApi bob = server.register("bob");
		// bob views amy's photo, so the delete button stays hidden.
		signIn(bob);
		SinglePhotoActivity single = start(SinglePhotoActivity.class, new Intent().putExtra("photoId", id));
		idleUntil(() -> "beach".equals(text(single, R.id.caption)));
		assertEquals(View.GONE, single.findViewById(R.id.progress).getVisibility());
		assertEquals(View.GONE, single.findViewById(R.id.delete_button).getVisibility());

		tap(single.findViewById(R.id.image));
		assertFalse(single.getSupportActionBar().isShowing());
		assertEquals(View.GONE, single.findViewById(R.id.caption).getVisibility());

		clickMenu(single, R.string.controller_profile);
		assertEquals(ProfileOfUserActivity.class.getName(),
				shadowOf(single).getNextStartedActivity().getComponent().getClassName());

		single.findViewById(R.id.comment_button).performClick();
		submitInput(shadowOf(single).getNextStartedActivity(), "lovely");
		// The comment made through the input screen is stored as the photo's first reply.
		assertEquals("lovely", ((com.ixvono.model.Comment) amy.getPhotoReplies(id, 1).get(0)).getMessage());

		single.findViewById(R.id.face_button).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Item 0 of the face dialog sends a face; amy's new-notice count reaches 2.
		serverUntil(() -> amy.getNewNoticeCount() == 2); // the comment and the face
	}

	@Test
	public void ownerDeletesThePhotoAfterConfirming() throws Exception {
		long id = upload(amy, "gone soon");
		SinglePhotoActivity single = start(SinglePhotoActivity.class, new Intent().putExtra("photoId", id));
		idleUntil(() -> single.findViewById(R.id.delete_button).getVisibility() == View.VISIBLE);
		single.findViewById(R.id.delete_button).performClick();
		// The positive button confirms the deletion; the album's picture count then drops to 0.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		serverUntil(() -> ((AlbumInfo) amy.getPhotoList(0).get(0)).getPicNum() == 0);
	}

	@Test
	public void photoRepliesAnswerACommentStartATopicAndShowTheNewComment() throws Exception {
		long id = upload(amy, "cat");
		amy.addPhotoComment(id, "first!");
		PhotoReplyActivity replies = start(PhotoReplyActivity.class, new Intent().putExtra("photoId", id));
		idleUntil(() -> items(replies, R.id.listView).getCount() == 1);

		AbsListView list = (AbsListView) replies.findViewById(R.id.listView);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent input = shadowOf(replies).getNextStartedActivity();
		assertEquals("回复amy", input.getStringExtra("title"));
		submitInput(input, "me too");
		idleUntil(() -> items(replies, R.id.listView).getCount() == 2);

		clickMenu(replies, R.string.action_newtopic);
		input = shadowOf(replies).getNextStartedActivity();
		assertEquals("发表新话题", input.getStringExtra("title"));
		submitInput(input, "topic");
		idleUntil(() -> items(replies, R.id.listView).getCount() == 3);
	}

	@Test
	public void albumPhotosOpenTheGalleryAndOnlyTheAuthorMayDelete() throws Exception {
		upload(amy, "a");
		upload(amy, "b");
		// Both uploads land in amy's first album.
		AlbumInfo album = (AlbumInfo) amy.getPhotoList(amy.getUid()).get(0);
		Intent intent = new Intent().putExtra("albumId", album.getAlbumId());
		IxvonoApi bob = server.register("bob");
		signIn(bob);
		PhotosOfAlbumActivity visitor = start(PhotosOfAlbumActivity.class,
				new Intent(intent).putExtra("authorId", amy.getUid()));
		idleUntil(() -> items(visitor, R.id.gridView).getCount() == 2);
		AbsListView grid = (AbsListView) visitor.findViewById(R.id.gridView);
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		// Null works as proof because no dialog has been shown earlier in this test.
		assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the author check
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// A plain click opens the gallery at the clicked position.
		assertEquals(1, shadowOf(visitor).getNextStartedActivity().getIntExtra("position", -1));

		signIn(amy);
		PhotosOfAlbumActivity own = start(PhotosOfAlbumActivity.class,
				new Intent(intent).putExtra("authorId", amy.getUid()));
		idleUntil(() -> items(own, R.id.gridView).getCount() == 2);
		AbsListView ownGrid = (AbsListView) own.findViewById(R.id.gridView);
		ownGrid.getOnItemLongClickListener().onItemLongClick(ownGrid, ownGrid.getChildAt(0), 0, 0);
		// As the author, item 0 of the long-click menu and the confirmation remove the photo from
		// the grid and from the server's album.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idleUntil(() -> items(own, R.id.gridView).getCount() == 1);
		assertEquals(1, amy.getPhotos(album.getAlbumId(), 1).size());
	}

	@Test
	public void albumsOfUserListNameCountCoverAndOpenTheAlbum() throws Exception {
		upload(amy, "a");
		upload(amy, "b");
		IxvonoApi bob = server.register("bob");
		signIn(bob);
		// bob opens amy's album list through the uid extra.
		AlbumsOfUserActivity albums = start(AlbumsOfUserActivity.class,
				new Intent().putExtra("uid", amy.getUid()));
		idleUntil(() -> items(albums, R.id.listView).getCount() == 1);
		AbsListView list = (AbsListView) albums.findViewById(R.id.listView);
		View row = list.getChildAt(0);
		AlbumInfo album = (AlbumInfo) items(albums, R.id.listView).getItem(0);
		assertEquals(album.getAlbumName(), ((TextView) row.findViewById(R.id.title)).getText().toString());
		// The details show the photo count, and the cover url points at the test server.
		assertEquals("2 张照片", ((TextView) row.findViewById(R.id.details)).getText().toString());
		assertTrue(album.getThumbPic().startsWith(server.getBaseUrl()));
		list.performItemClick(row, 0, 0);
		Intent open = shadowOf(albums).getNextStartedActivity();
		assertEquals(PhotosOfAlbumActivity.class.getName(), open.getComponent().getClassName());
		// Opening the album passes its id and the owner's uid as authorId.
		assertEquals(album.getAlbumId(), open.getLongExtra("albumId", 0));
		assertEquals(amy.getUid(), open.getLongExtra("authorId", 0));
	}

	static Notification notification(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(manager).getAllNotifications();
		// The last posted notification, or null when none has been posted.
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}

	static String notified(Context context) {
		// String.valueOf turns missing content text into "null", so idleUntil comparisons simply
		// fail until the expected text appears.
		return String.valueOf(shadowOf(notification(context)).getContentText());
	}

	@Test
	public void uploadShowsThePictureSendsItWithCaptionAndNotifies() throws Exception {
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		// The upload screen takes its picture from this static slot, set before it starts.
		UploadPhotoActivity.setPendingBitmap(picture);
		org.robolectric.android.controller.ActivityController<UploadPhotoActivity> screen =
				Robolectric.buildActivity(UploadPhotoActivity.class, new Intent()).setup();
		UploadPhotoActivity upload = screen.get();
		assertNotNull(((android.widget.ImageView) upload.findViewById(R.id.image)).getDrawable());
		((EditText) upload.findViewById(R.id.caption)).setText("sunset");
		java.util.concurrent.CountDownLatch held = new java.util.concurrent.CountDownLatch(1);
		// A task waiting on the latch blocks AsyncTask's serial executor, so the upload queued
		// next cannot start until countDown runs, after the screen has been destroyed.
		android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				held.await();
			} catch (InterruptedException e) {
			}
		});
		clickMenu(upload, R.string.action_upload);
		// The progress notification appears and the screen finishes right after the click, before
		// anything is sent.
		assertEquals("正在上传照片…", notified(upload));
		assertTrue(upload.isFinishing());
		screen.pause().stop().destroy(); // the screen closes before the upload has read the picture
		held.countDown();
		idleUntil(() -> "照片上传成功".equals(notified(upload)));
		assertEquals("sunset", ((Photo) amy.getAllPhotos(PhotoSort.NEW, 1).get(0)).getTitle());

		// With the server stopped, the next upload must end with the failure notification.
		server.getServer().stop();
		UploadPhotoActivity.setPendingBitmap(picture);
		UploadPhotoActivity again = start(UploadPhotoActivity.class, new Intent());
		clickMenu(again, R.string.action_upload);
		idleUntil(() -> "照片上传失败".equals(notified(again)));
	}

	@Test
	public void avatarFromTheProfileIsPickedCroppedUploadedAndShown() throws Exception {
		ProfileOfSelfActivity profile = start(ProfileOfSelfActivity.class, new Intent());
		View avatarView = profile.findViewById(R.id.avatar_view);
		// The click listener is set only once the profile has loaded.
		idleUntil(avatarView::hasOnClickListeners);
		avatarView.performClick();
		// Item 1 picks from the album, which starts an ACTION_GET_CONTENT request.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // from the album
		Intent pick = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		android.net.Uri picked = android.net.Uri.fromFile(server.newImage());
		// The picked URI leads to a crop request for that same URI; the cropped bitmap comes back
		// in the "data" extra.
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(profile).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());
		Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		Intent next = shadowOf(profile).getNextStartedActivity();
		// A stale file with an old modification time is placed in the avatar cache; its removal
		// after the upload proves the upload clears the cache.
		java.io.File cachedAvatar = new java.io.File(profile.getCacheDir(), "avatar/old");
		cachedAvatar.getParentFile().mkdirs();
		cachedAvatar.createNewFile();
		cachedAvatar.setLastModified(1000L);
		UploadAvatarActivity upload = start(UploadAvatarActivity.class, next);
		// Avatar uploads hide the caption field.
		assertEquals(View.GONE, upload.findViewById(R.id.caption).getVisibility());
		clickMenu(upload, R.string.action_upload);
		idleUntil(() -> "照片上传成功".equals(notified(upload)));
		assertFalse(amy.getProfile(amy.getUid()).getAvatar().isEmpty());
		assertFalse(cachedAvatar.exists()); // the avatar cache is cleared
		// Returning OK from the upload screen makes the profile show the cropped bitmap itself.
		shadowOf(profile).receiveResult(next, Activity.RESULT_OK, null);
		assertEquals(cropped, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
				avatarView.findViewById(R.id.main_image)).getDrawable()).getBitmap());
	}
}
