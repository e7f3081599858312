/*
 * Robolectric tests that drive the people screens (nearby grid, keyword and advanced search, user
 * lists, own and other profiles, profile editing) against the TestServer rule, seeding data
 * through IxvonoApi clients registered on it. Each test registers users and signs one of them in
 * as the app's account. It then starts a screen and waits with idleUntil until asynchronous loads
 * reach the views. Finally it clicks and checks the Intent the screen started or what the server
 * now holds. Waiting, intent capture, row reading and menu clicks come from helpers in the other
 * test classes.
 */
package com.ixvono;

import static com.ixvono.AccountJobsTest.idleUntil;
import static com.ixvono.AccountJobsTest.opened;
import static com.ixvono.BlogJobsTest.row;
import static com.ixvono.BlogJobsTest.text;
import static com.ixvono.PhotoJobsTest.clickMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixvono.model.IxvonoApi;
import com.ixvono.model.UserProfile;
import com.ixvono.model.Visitor;

/** Nearby, search, user lists, profiles, edit profile. */
@RunWith(RobolectricTestRunner.class)
public class PeopleJobsTest {

	/**
	 * JUnit builds a new test object for each test method, so each test gets its own rule instance
	 * and registers its users afresh.
	 */
	@Rule
	public TestServer server = new TestServer();

	/**
	 * Besides registering, saves the client as the app's account, so screens started afterwards
	 * act as this user; users made with server.register alone only seed data and stay signed out.
	 */
	private IxvonoApi signIn(String name) throws Exception {
		IxvonoApi api = server.register(name);
		PhotoJobsTest.signIn(api);
		return api;
	}

	/**
	 * Screens fill their adapters asynchronously, so this waits until the adapter exists and holds
	 * exactly rows items; a list that settles at another count never satisfies the wait.
	 */
	private static AbsListView list(Activity activity, int id, int rows) throws Exception {
		AbsListView list = (AbsListView) activity.findViewById(id);
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	/**
	 * Alternating key and value arguments, e.g. fields("field_1", "受") gives {field_1=受}; a
	 * repeated key keeps its last value, and an odd count makes pairs[i + 1] throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static Map<String, String> fields(String... pairs) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			map.put(pairs[i], pairs[i + 1]);
		return map;
	}

	@Test
	public void nearbyLocatesReportsAndListsUsersWithDistance() throws Exception {
		// bob is placed at 31.23, 121.47 through the API but never signed in, so he appears only
		// as a nearby user.
		IxvonoApi bob = server.register("bob");
		bob.updateLocation(31.23, 121.47);
		IxvonoApi amy = signIn("amy");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// The fix is 0.001 degrees of latitude north of bob, which is about 111 m, the distance
		// the row must show as "111米".
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(31.231);
		fix.setLongitude(121.47);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(fix);

		NeighborActivity page = Robolectric.setupActivity(NeighborActivity.class);
		AbsListView grid = list(page, R.id.gridView, 1);
		assertEquals("bob", text(row(grid, 0), R.id.title));
		assertEquals("111米", text(row(grid, 0), R.id.details));
		// Asking the server from bob's coordinates finds amy, which proves that opening the screen
		// also reported amy's own position.
		assertEquals(amy.getUid(), ((Visitor) bob.getNearUsers(31.23, 121.47, 1).get(0)).getUid());
		grid.performItemClick(row(grid, 0), 0, 0);
		assertEquals(bob.getUid(), opened(ProfileOfUserActivity.class).getLongExtra("uid", 0));
		clickMenu(page, R.string.search_menu_title);
		opened(SearchActivity.class);
	}

	@Test
	public void nearbyWithoutAFixShowsTheLocateError() throws Exception {
		signIn("amy");
		Robolectric.setupActivity(NeighborActivity.class);
		// the app waits its full 100 s for a fix before it gives up
		for (int i = 0; i < 1300 && ShadowToast.getTextOfLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		assertEquals("操作失败:定位失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchByKeywordListsMatchingUsersAndRefusesAnEmptyOne() throws Exception {
		server.register("bobby");
		server.register("carol");
		signIn("amy");
		SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
		// A click with no keyword only shows a toast; the null next activity proves nothing was
		// started.
		search.findViewById(R.id.search).performClick();
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
		// The keyword carries surrounding spaces; the single result row, bobby and not carol, is
		// what the search must return for it.
		search.keywordView.setText(" bob ");
		search.findViewById(R.id.search).performClick();
		Intent next = opened(UserListActivity.class);
		assertEquals("搜索结果", next.getStringExtra("title"));
		UserListActivity users = Robolectric.buildActivity(UserListActivity.class, next).setup().get();
		assertEquals("bobby", text(row(list(users, R.id.listView, 1), 0), R.id.username));
	}

	@Test
	public void advancedSearchBuildsTheFormAndSearchesByTheChosenValues() throws Exception {
		// Two users with different field_1 values, so searching by one value must return exactly
		// one of them.
		server.register("bob").updateProfile(fields("field_1", "受"));
		server.register("carl").updateProfile(fields("field_1", "攻"));
		signIn("amy");
		SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
		clickMenu(search, R.string.action_advsearch);
		AdvancedSearchActivity form = Robolectric
				.buildActivity(AdvancedSearchActivity.class, opened(AdvancedSearchActivity.class)).setup().get();
		// The form is built from data the screen loads itself, so formTable being set is the sign
		// it is ready to use.
		idleUntil(() -> form.formTable != null);
		clickMenu(form, R.string.search_menu_title);
		assertEquals("请至少选择一个搜索条件", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());

		View role = form.formLayout.getChildAt(0);
		assertEquals("角色", text(role, R.id.form_row));
		role.performClick();
		// Item 0 of the options dialog is "攻", so the search below must find carl and not bob.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("攻", text(role, R.id.form_row_value));
		clickMenu(form, R.string.search_menu_title);
		UserListActivity users = Robolectric.buildActivity(UserListActivity.class, opened(UserListActivity.class))
				.setup().get();
		assertEquals("carl", text(row(list(users, R.id.listView, 1), 0), R.id.username));
	}

	@Test
	public void userListShowsEachUserAndOpensTheOwnOrTheOtherProfile() throws Exception {
		IxvonoApi bob = server.register("bob");
		IxvonoApi carol = server.register("carol");
		carol.postStatus("你好");
		// Viewing bob's profile through the API records carol as his visitor, and her status then
		// shows as the message in her row.
		carol.getProfile(bob.getUid());
		signIn("amy");
		ProfileOfUserActivity page = openProfile(bob);
		page.guestCountRow.performClick();
		Intent next = opened(UserListActivity.class);
		assertEquals("访客", next.getStringExtra("title"));
		UserListActivity users = Robolectric.buildActivity(UserListActivity.class, next).setup().get();
		// Two visitors: amy, recorded when openProfile opened the page just above, comes first,
		// and carol second.
		AbsListView rows = list(users, R.id.listView, 2);
		assertEquals("amy", text(row(rows, 0), R.id.username));
		assertEquals("carol", text(row(rows, 1), R.id.username));
		assertEquals("你好", text(row(rows, 1), R.id.message));
		assertTrue(text(row(rows, 1), R.id.dateline).matches("上次登录: \\d{4}-.+"));
		// The signed-in user's own row opens the self profile, while another user's row opens
		// their profile with the uid extra.
		rows.performItemClick(row(rows, 0), 0, 0);
		opened(ProfileOfSelfActivity.class);
		rows.performItemClick(row(rows, 1), 1, 0);
		assertEquals(carol.getUid(), opened(ProfileOfUserActivity.class).getLongExtra("uid", 0));
	}

	@Test
	public void ownProfileTabLoadsAndOpensItsScreens() throws Exception {
		IxvonoApi amy = signIn("amy");
		amy.postStatus("天气不错");
		amy.updateAvatar(server.newImage());
		ProfileActivity page = Robolectric.setupActivity(ProfileActivity.class);
		// The name arrives asynchronously; once it shows, the title and menu table are filled too.
		idleUntil(() -> "amy".equals(page.nameView.getText().toString()));
		assertEquals("amy", page.title);
		assertEquals(7, page.menuTable.getChildCount());
		// Row 4 of the seven menu rows opens the albums screen for the page's own user id.
		page.menuTable.getChildAt(4).performClick();
		assertEquals(page.userId, opened(AlbumsOfUserActivity.class).getLongExtra("uid", 0));
		page.firstButton.performClick();
		opened(EditProfileActivity.class);
		page.secondButton.performClick();
		opened(LettersOfUserActivity.class);

		// The new-notice broadcast marks the third button as "通知（新）"; opening the notices puts the
		// plain label back.
		page.sendBroadcast(new Intent("com.ixvono.NEW_NOTICE"));
		idleUntil(() -> "通知（新）".equals(page.thirdButton.getText().toString()));
		page.thirdButton.performClick();
		opened(NoticesActivity.class);
		assertEquals("通知", page.thirdButton.getText().toString());

		page.avatarView.performClick();
		assertEquals("拍照", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
		clickMenu(page, R.string.user_settings);
		opened(SettingActivity.class);

		// Reopened from a list, with the profile held: the same title, avatar and avatar tap.
		ProfileOfSelfActivity again = Robolectric.setupActivity(ProfileOfSelfActivity.class);
		// This screen gets its title without waiting, since the signed-in profile is already held.
		assertEquals("amy", again.getSupportActionBar().getTitle());
		ImageView avatar = (ImageView) again.avatarView.findViewById(R.id.main_image);
		// The avatar loads asynchronously, so the test waits until the drawable's bitmap is 64
		// pixels wide.
		idleUntil(() -> ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 64);
		again.avatarView.performClick();
		assertEquals("拍照", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
	}

	/**
	 * Opens another user's profile by uid and waits for the name as the sign the profile has
	 * loaded; opening it as the signed-in user also counts as a visit, which the visitor list test
	 * relies on.
	 */
	private static ProfileOfUserActivity openProfile(IxvonoApi user) throws Exception {
		Intent intent = new Intent().putExtra("uid", user.getUid());
		ProfileOfUserActivity page = Robolectric.buildActivity(ProfileOfUserActivity.class, intent).setup().get();
		idleUntil(() -> page.nameView.getText().length() > 0);
		return page;
	}

	@Test
	public void anotherUsersProfileShowsDetailsCountsAndActions() throws Exception {
		IxvonoApi bob = server.register("bob");
		// The detail lines join several fields: field_27 "28" with birthdate 1990-3-25 gives "28,
		// 白羊座", and field_20, field_21 and field_5 give "180cm, 70kg, 体型: 健壮".
		bob.updateProfile(fields("field_1", "攻", "field_27", "28", "birthdate", "1990-3-25", "field_20", "180",
				"field_21", "70", "field_5", "健壮", "blood", "O", "resideplace", "上海-徐汇"));
		bob.updateAvatar(server.newImage());
		server.postBlog(bob, "题目", "内容");
		IxvonoApi amy = signIn("amy");
		ProfileOfUserActivity page = openProfile(bob);
		String details = page.detailsView.getText().toString();
		for (String line : new String[] { "\n攻\n", "\n28, 白羊座\n", "\n180cm, 70kg, 体型: 健壮\n", "\nO型血\n", "现居: 上海-徐汇\n" })
			assertTrue(details, details.contains(line));
		// The single guest is amy from opening the page; with zero fans the fans row gets no click
		// listener.
		assertEquals("1", text(page.guestCountRow, R.id.count));
		assertEquals("0", text(page.fansCountRow, R.id.count));
		assertFalse(page.fansCountRow.hasOnClickListeners());
		page.postCountRow.performClick();
		assertEquals(bob.getUid(), opened(BlogsOfUserActivity.class).getLongExtra("uid", 0));

		Button follow = (Button) page.findViewById(R.id.follow);
		// Each click flips the follow state on the server; the button text changes only after the
		// reply, which the fan count then confirms.
		follow.performClick();
		idleUntil(() -> "取消关注".equals(follow.getText().toString()));
		assertEquals(1, amy.getProfile(bob.getUid()).getFansCount());
		follow.performClick();
		idleUntil(() -> "关注".equals(follow.getText().toString()));
		assertEquals(0, amy.getProfile(bob.getUid()).getFansCount());

		page.messageButton.performClick();
		assertEquals("bob", opened(LetterActivity.class).getStringExtra("fusername"));
		page.addFriendButton.performClick();
		assertEquals("加为好友", opened(InputActivity.class).getStringExtra("title"));
		page.avatarView.performClick();
		Intent big = opened(OriginalImageActivity.class);
		// Tapping the avatar opens the full-size picture, whose url ends in ".big".
		assertTrue(big.getStringExtra("url").endsWith(".big"));
		OriginalImageActivity picture = Robolectric.buildActivity(OriginalImageActivity.class, big).setup().get();
		// The progress bar hides when loading ends, after which the image view must hold a decoded
		// bitmap.
		idleUntil(() -> picture.progressBar.getVisibility() == View.GONE);
		assertTrue(((android.widget.ImageView) picture.findViewById(R.id.image_view)).getDrawable()
				instanceof android.graphics.drawable.BitmapDrawable);
	}

	/** The shown view with the given text (an item of the action mode, say). */
	private static View find(View view, String text) {
		// Depth-first search that checks a view's own text before its children; it returns the
		// first match in child order, or null.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		View found = null;
		// The loop stops once a subtree yields a match, and a view that is not a ViewGroup has no
		// children to try.
		for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			found = find(((ViewGroup) view).getChildAt(i), text);
		return found;
	}

	private static AlertDialog edit(ViewGroup table, int row) {
		// Robolectric records the latest alert dialog, so the dialog returned is the one the row
		// opened; a row that opens none would return an earlier dialog.
		table.getChildAt(row).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void ok(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the main looper after OK lets the row value and any posted work settle before
		// the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void editProfileEditsEachRowTypeAndSavesOnlyTheChanges() throws Exception {
		IxvonoApi amy = signIn("amy");
		amy.updateProfile(fields("msn", "amy@msn", "field_13", "偶尔"));
		// msn and smoking are set on the server and held by the app before the screen opens; they
		// are never touched in the UI and must survive the save unchanged.
		amy.setProfile(amy.getProfile(amy.getUid()));
		EditProfileActivity page = Robolectric.setupActivity(EditProfileActivity.class);
		ViewGroup basic = (ViewGroup) page.findViewById(R.id.basic_info_table);
		ViewGroup contact = (ViewGroup) page.findViewById(R.id.contact_info_table);
		ViewGroup details = (ViewGroup) page.findViewById(R.id.details_info_table);
		// Rows stay unclickable until edit mode is entered from the menu, and are unclickable
		// again after saving.
		assertFalse(contact.getChildAt(0).isClickable());
		clickMenu(page, R.string.edit);
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog dialog = edit(contact, 0);
		((TextView) shadowOf(dialog).getView()).setText("12345");
		ok(dialog);
		// Item 1 picks blood "B" here and sex "女" on the next line, as the saved values below
		// show.
		shadowOf(edit(details, 0)).clickOnItem(1);
		shadowOf(edit(basic, 0)).clickOnItem(1);
		DatePickerDialog date = (DatePickerDialog) edit(details, 2);
		// DatePicker months count from zero, so (1991, 4, 6) is 6 May 1991 and is saved as
		// "1991-5-6".
		date.updateDate(1991, 4, 6);
		ok(date);
		dialog = edit(basic, 8);
		((Spinner) dialog.findViewById(R.id.province)).setSelection(0);
		// The looper runs after each selection so its listener's work finishes before the next
		// spinner is set; province 0 with city 7 yields "北京-海淀".
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) dialog.findViewById(R.id.city)).setSelection(7);
		shadowOf(Looper.getMainLooper()).idle();
		ok(dialog);
		assertEquals("北京-海淀", text(basic.getChildAt(8), R.id.form_row_value));

		// The save item is found by its text anywhere in the window instead of through clickMenu.
		find(page.getWindow().getDecorView(), "保存").performClick();
		idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		UserProfile saved = amy.getProfile(amy.getUid());
		assertEquals("12345", saved.getQq().getValue());
		assertEquals("B", saved.getBlood().getValue());
		assertEquals("女", saved.getSex().getValue());
		assertEquals("1991-5-6", saved.getBirthDate().getValue());
		assertEquals("北京-海淀", saved.getResidePlace().getValue());
		assertEquals("amy@msn", saved.getMsn().getValue());
		assertEquals("偶尔", saved.getSmoking().getValue());
		assertEquals("12345", text(contact.getChildAt(0), R.id.form_row_value));
		assertFalse(contact.getChildAt(0).isClickable());
	}
}
