/*
 * Robolectric tests for the private letter list, a single letter thread and the notices list, all
 * viewed as amy. bob sends through the API, and each test waits with loadedList until the screen's
 * adapter holds the expected rows. It then checks row text, unread badges, started Intents and the
 * server state after sends and deletes.
 */
package com.ixvono;

import static com.ixvono.AccountJobsTest.idleUntil;
import static com.ixvono.BlogJobsTest.row;
import static com.ixvono.BlogJobsTest.text;
import static com.ixvono.PhotoJobsTest.clickMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixvono.model.IxvonoApi;
import com.ixvono.model.PrivateMessage;

/** Letters, a letter thread, notices. */
@RunWith(RobolectricTestRunner.class)
public class LetterJobsTest {

	@Rule
	public TestServer server = new TestServer();

	private IxvonoApi amy, bob;

	/**
	 * Waits until the list holds exactly the given number of rows and returns it for row and click
	 * checks.
	 */
	static ListView loadedList(Activity page, int rows) throws InterruptedException {
		ListView list = (ListView) page.findViewById(R.id.listView);
		idleUntil(() -> list.getAdapter().getCount() == rows);
		return list;
	}

	/**
	 * Runs before every test and saves amy's session in the application, so each screen loads her
	 * letters and notices.
	 */
	@Before
	public void users() throws Exception {
		amy = server.register("amy");
		bob = server.register("bob");
		((IxvonoApplication) RuntimeEnvironment.getApplication()).saveAccount(amy, "amy", "");
	}

	@Test
	public void lettersShowUnreadOpenTheThreadAndDeleteAfterTwoConfirmations() throws Exception {
		// The letter has <b> markup and is expected to show as plain "你好amy" with a visible unread
		// badge.
		bob.sendMessage(amy.getUid(), "你好<b>amy</b>");
		LettersOfUserActivity page = Robolectric.setupActivity(LettersOfUserActivity.class);
		ListView list = loadedList(page, 1);
		View row = row(list, 0);
		assertEquals("bob", text(row, R.id.title));
		assertEquals("你好amy", text(row, R.id.content));
		assertTrue(text(row, R.id.subtitle).length() > 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.badge).getVisibility());

		// Opening the thread passes bob's uid and name. Rebinding row 0 afterwards shows the badge
		// INVISIBLE, so the conversation is now read.
		list.performItemClick(row, 0, 0);
		Intent thread = shadowOf(page).getNextStartedActivity();
		assertEquals(LetterActivity.class.getName(), thread.getComponent().getClassName());
		assertEquals(bob.getUid(), thread.getLongExtra("fuid", 0));
		assertEquals("bob", thread.getStringExtra("fusername"));
		assertEquals(View.INVISIBLE, list.getAdapter().getView(0, row, list).findViewById(R.id.badge).getVisibility());

		// A long click opens a list whose item 0 asks for a second confirmation. After the
		// positive button the list empties. The server removes the conversation for amy but bob
		// still has it.
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> list.getAdapter().getCount() == 0);
		assertTrue(amy.getMessageUsers(1).isEmpty());
		assertEquals(1, bob.getMessageUsers(1).size());
	}

	@Test
	public void threadShowsBothSidesAndSendsThroughTheInputScreen() throws Exception {
		bob.sendMessage(amy.getUid(), "在吗");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LetterActivity.class)
				.putExtra("fuid", bob.getUid()).putExtra("fusername", "bob");
		LetterActivity thread = Robolectric.buildActivity(LetterActivity.class, intent).setup().get();
		ListView list = loadedList(thread, 1);
		assertEquals("bob", thread.getSupportActionBar().getTitle());
		assertEquals("在吗", text(row(list, 0), R.id.content));
		// A message from the other side uses view type 1.
		assertEquals(1, list.getAdapter().getItemViewType(0));

		// The send item opens the input screen titled "发私信". Finishing it sends the text to bob,
		// whose newest message is then "在的".
		clickMenu(thread, R.string.send_letter);
		Intent input = shadowOf(thread).getNextStartedActivity();
		assertEquals("发私信", input.getStringExtra("title"));
		InputActivity screen = Robolectric.buildActivity(InputActivity.class, input).setup().get();
		screen.inputField.setText("在的");
		clickMenu(screen, R.string.finish);
		idleUntil(screen::isFinishing);
		assertEquals("在的", ((PrivateMessage) bob.getMessages(amy.getUid(), 1).get(0)).getMessage());

		// After a refresh, row 0 holds amy's newest message, and her own messages use view type 0.
		clickMenu(thread, R.string.refresh_menu_title);
		idleUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("在的", text(row(list, 0), R.id.content));
		assertEquals(0, list.getAdapter().getItemViewType(0));
	}

	@Test
	public void noticesShowAuthorNoteAndBadgeAndOpenTheDoing() throws Exception {
		long doing = amy.postStatus("今天下雨");
		// bob's reply to amy's doing is the one notice, shown with the prefix "回复了你的记录: " and an
		// unread badge.
		bob.replyToMessageTop(doing, "带伞");
		NoticesActivity page = Robolectric.setupActivity(NoticesActivity.class);
		ListView list = loadedList(page, 1);
		View row = row(list, 0);
		assertEquals("bob", text(row, R.id.title));
		assertEquals("回复了你的记录: 带伞", text(row, R.id.content));
		assertTrue(text(row, R.id.subtitle).length() > 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.badge).getVisibility());

		// Clicking the notice opens DoingActivity with the id of the doing that was replied to.
		list.performItemClick(row, 0, 0);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(DoingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(doing, next.getLongExtra("id", 0));
	}
}
