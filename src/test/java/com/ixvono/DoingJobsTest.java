/*
 * Robolectric tests for a single doing and its comments, the paging that puts the doing at the top
 * of its thread, a user's list of doings, and the text input screen. Each test seeds data through
 * the API clients, waits with idleUntil for lists or finishing, and then checks rows, Intents and
 * what reached the server. The input test swaps in a recording SerializableSource so it can see
 * what the screen sends and returns without touching the server.
 */
package com.ixvono;

import static com.ixvono.AccountJobsTest.idleUntil;
import static com.ixvono.BlogJobsTest.items;
import static com.ixvono.BlogJobsTest.row;
import static com.ixvono.BlogJobsTest.text;
import static com.ixvono.PhotoJobsTest.clickMenu;
import static com.ixvono.PhotoJobsTest.signIn;
import static com.ixvono.PhotoJobsTest.start;
import static com.ixvono.PhotoJobsTest.submitInput;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.Serializable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;

import com.ixvono.image.SerializableSource;
import com.ixvono.model.Comment;
import com.ixvono.model.CommentList;
import com.ixvono.model.IxvonoApi;

/** A doing, a user's doings, the text input screen. */
@RunWith(RobolectricTestRunner.class)
public class DoingJobsTest {

	/**
	 * JUnit builds a new test instance for each test method, so every test gets its own
	 * TestServer.
	 */
	@Rule
	public TestServer server = new TestServer();

	IxvonoApi amy, bob;

	/**
	 * Registers both users before signing bob in, so amy's content has an author when the screens
	 * load it.
	 */
	@Before
	public void signInBob() throws Exception {
		amy = server.register("amy");
		bob = server.register("bob");
		signIn(bob);
	}

	@Test
	public void doingShowsItselfThenCommentsTakesRepliesAndPosts() throws Exception {
		// The doing itself is row 0 and its top-level reply is row 1, so two rows mean the load
		// has finished.
		long id = amy.postStatus("sunny day");
		amy.replyToMessageTop(id, "indeed");
		DoingActivity doing = start(DoingActivity.class, new Intent().putExtra("id", id));
		idleUntil(() -> items(doing).getCount() == 2);
		AbsListView list = (AbsListView) doing.findViewById(R.id.listView);
		assertEquals("sunny day", text(row(list, 0), R.id.content));
		assertEquals("amy", text(row(list, 0), R.id.name));
		assertEquals("indeed", text(row(list, 1), R.id.content));

		// Clicking a reply opens an input titled with that reply's author, here "回复amy".
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent input = shadowOf(doing).getNextStartedActivity();
		assertEquals("回复amy", input.getStringExtra("title"));
		submitInput(input, "agreed");
		// Hands RESULT_OK back to the doing screen. Only after that is the list expected to reload
		// to three rows.
		shadowOf(doing).receiveResult(input, Activity.RESULT_OK, null);
		idleUntil(() -> items(doing).getCount() == 3);

		clickMenu(doing, "评论");
		submitInput(shadowOf(doing).getNextStartedActivity(), "more");
		list.performItemClick(list.getChildAt(0), 0, 0); // the doing itself: a post to it too
		submitInput(shadowOf(doing).getNextStartedActivity(), "again");
		CommentList comments = amy.getStatusComments(id, 1).getComments();
		// The server keeps the comments oldest first: "indeed", "agreed", "more", "again". So four
		// comments exist and the last one posted, from tapping the doing itself, is at index 3.
		assertEquals(4, comments.size());
		assertEquals("again", ((Comment) comments.get(3)).getMessage());
	}

	@Test
	public void onlyPageOneStartsWithTheDoing() throws Exception {
		long id = amy.postStatus("popular");
		// 26 replies are one more than the 25 replies that fit on page 1 beside the doing, so page
		// 2 must exist.
		for (int i = 0; i < 26; i++)
			bob.replyToMessageTop(id, "c" + i);
		DoingActivity doing = start(DoingActivity.class, new Intent().putExtra("id", id));
		// Builds the loader on the started screen and calls fetchPage directly on the test thread,
		// which shows the raw page contents without going through the list.
		DoingPageLoader loader = new DoingPageLoader(doing);
		CommentList first = loader.fetchPage(1), second = loader.fetchPage(2);
		// Page 1 holds 26 items: the doing plus c0 to c24. isMore is true, and page 2 holds only
		// c25 with no doing in front.
		assertEquals(26, first.size());
		assertTrue(first.isMore());
		assertEquals("popular", ((Comment) first.get(0)).getMessage());
		assertEquals("c0", ((Comment) first.get(1)).getMessage());
		assertEquals(1, second.size());
		assertEquals("c25", ((Comment) second.get(0)).getMessage());
	}

	@Test
	public void doingsOfUserListMessageTimeRepliesAndOpenTheDoing() throws Exception {
		// The doing is posted with <b> tags, and its row is expected to show the plain text
		// "first".
		long first = amy.postStatus("<b>first</b>");
		amy.postStatus("second");
		bob.replyToMessageTop(first, "hi");
		DoingsOfUserActivity doings = start(DoingsOfUserActivity.class, new Intent().putExtra("uid", amy.getUid()));
		idleUntil(() -> items(doings).getCount() == 2);
		AbsListView list = (AbsListView) doings.findViewById(R.id.listView);
		// The newer "second" doing is listed first, so "first" and its single reply are at
		// position 1.
		View row = row(list, 1);
		assertEquals("first", text(row, R.id.item_content));
		assertEquals("1 条回复", text(row, R.id.reply_count));
		assertTrue(text(row, R.id.publish_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		// The click must open DoingActivity with the id of the doing at that position.
		list.performItemClick(row, 1, 1);
		Intent open = shadowOf(doings).getNextStartedActivity();
		assertEquals(DoingActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(first, open.getLongExtra("id", 0));
	}

	/**
	 * Stands in for the input screen's callback. loadValue records the text it is given and
	 * returns "stored", which the screen must put into its result Intent as "data". reset only
	 * records that it was called.
	 */
	static class Recorder extends SerializableSource {
		String sent;
		boolean reset;

		@Override
		public Serializable loadValue(String text) {
			sent = text;
			return "stored";
		}

		@Override
		public void reset() {
			reset = true;
		}
	}

	@Test
	public void inputRefusesEmptyAndTooLongThenSendsBehindAProgressAndReturnsTheText() throws Exception {
		Recorder callback = new Recorder();
		// The callback is installed on the class before the activity starts.
		InputActivity.setCallback(callback);
		InputActivity input = start(InputActivity.class, new Intent().putExtra("title", "说点什么").putExtra("max_len", 5));
		assertEquals("说点什么", String.valueOf(input.getSupportActionBar().getTitle()));
		EditText field = (EditText) input.findViewById(R.id.serializable_source);

		// An empty field is refused with a toast and nothing is sent.
		clickMenu(input, "完成");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// Six characters go over max_len 5, so the second toast is shown and the screen stays
		// open.
		field.setText("123456");
		clickMenu(input, "完成");
		assertEquals("内容不能超过5个字", ShadowToast.getTextOfLatestToast());
		assertFalse(input.isFinishing());

		// Exactly five characters is the limit and is accepted, which starts the send behind a
		// ProgressDialog.
		field.setText("12345");
		clickMenu(input, "完成");
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// The screen finishes only after the send completes. By then the callback has received the
		// text, reset has run and the dialog is hidden.
		idleUntil(input::isFinishing);
		assertEquals("12345", callback.sent);
		assertTrue(callback.reset);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
		// The result Intent carries the typed text as "input" and the callback's return value as
		// "data".
		assertEquals("12345", shadowOf(input).getResultIntent().getStringExtra("input"));
		assertEquals("stored", shadowOf(input).getResultIntent().getSerializableExtra("data"));
	}
}
