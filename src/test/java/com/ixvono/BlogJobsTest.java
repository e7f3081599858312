/*
 * Robolectric tests for the blog screens. Each test seeds content through the TestServer with
 * amy's and bob's API clients and starts one activity with the extras it reads. It then calls
 * idleUntil until a list count or title shows the load has finished. Finally it checks row text
 * and the Intent the screen starts next. The static helpers items, text and row are also imported
 * by other test classes, so changing their signatures affects those classes too.
 */
package com.ixvono;

import static com.ixvono.AccountJobsTest.idleUntil;
import static com.ixvono.PhotoJobsTest.clickMenu;
import static com.ixvono.PhotoJobsTest.signIn;
import static com.ixvono.PhotoJobsTest.start;
import static com.ixvono.PhotoJobsTest.submitInput;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.http.FormData;
import com.http.HttpClient;
import com.ixvono.model.Comment;
import com.ixvono.model.IxvonoApi;
import com.ixvono.model.Post;
import com.ixvono.widget.ItemListAdapter;

/** Site blogs tab, a blog, its replies, a user's blogs. */
@RunWith(RobolectricTestRunner.class)
public class BlogJobsTest {

	/**
	 * JUnit builds a new test instance for every test method, so each test gets a new TestServer
	 * and starts with no users or posts.
	 */
	@Rule
	public TestServer server = new TestServer();

	/**
	 * amy writes most of the content; bob is the signed-in user whose view of that content the
	 * screens show.
	 */
	IxvonoApi amy, bob;

	/**
	 * Runs before every test. Both accounts exist before bob signs in, so a screen that loads
	 * amy's content can resolve her as an author.
	 */
	@Before
	public void signInBob() throws Exception {
		amy = server.register("amy");
		bob = server.register("bob");
		signIn(bob);
	}

	/**
	 * Casts the adapter of R.id.listView to ItemListAdapter. This throws ClassCastException if the
	 * screen uses another adapter type. Tests poll getCount on it to learn when a background load
	 * has filled the list.
	 */
	static ItemListAdapter items(Activity activity) {
		return (ItemListAdapter) ((AbsListView) activity.findViewById(R.id.listView)).getAdapter();
	}

	/**
	 * Throws NullPointerException if the row has no view with that id, and ClassCastException if
	 * that view is not a TextView.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Passes a null convertView, so the adapter builds a new row. This works even when Robolectric
	 * has not laid out any children in the list.
	 */
	static View row(AbsListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void siteBlogsTabShowsHotBlogsWithPictureRefreshesAndOpensTheBlog() throws Exception {
		// This blog has no picture and gets no comment, so it ranks second and its image view is
		// expected to be GONE.
		server.postBlog(amy, "quiet", "<p>nobody</p>");
		// Posts the hot blog as a multipart upload with an "img" file part, because the API
		// helpers here only post text blogs. The "token" header makes amy the author, and the JSON
		// reply carries the new "blogid".
		FormData form = new FormData("img", server.newImage());
		form.addField("subject", "<b>sea</b> trip");
		form.addField("message", "<p>waves</p>");
		Map headers = new HashMap();
		headers.put("token", amy.getToken());
		long hot = HttpClient.upload("user/blog", "addBlog", form, headers).getLong("blogid");
		// Bob's one comment gives this blog a heat of 1. That ranks it above "quiet", so it is
		// expected at row 0 with "热度: 1".
		bob.addBlogComment(hot, "wow");

		BlogsOfSiteActivity site = start(BlogsOfSiteActivity.class, new Intent());
		site.initActionBar(site.getSupportActionBar()); // as the tab host does
		// Only two blogs exist at this point, so a count of 2 means the first load has finished.
		idleUntil(() -> items(site).getCount() == 2);
		AbsListView list = (AbsListView) site.findViewById(R.id.listView);
		View row = row(list, 0);
		assertEquals("热度: 1", text(row, R.id.hot));
		assertEquals("amy", text(row, R.id.username));
		// The subject was sent as "<b>sea</b> trip", so this checks that the row strips the markup
		// rather than showing the raw tags.
		assertEquals("sea trip", text(row, R.id.subject));
		assertEquals("waves", text(row, R.id.message));
		assertEquals(View.VISIBLE, row.findViewById(R.id.image).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.image).getVisibility());

		// A third blog posted after the first load shows up only if the tab tap below really
		// reloads, which takes the count from 2 to 3.
		server.postBlog(bob, "new", "fresh");
		site.onTabButtonClick(null); // a tap on the shown tab refreshes
		idleUntil(() -> items(site).getCount() == 3);
		site.onNavigationItemSelected(2, 2); // "本月热门"
		// The chosen navigation index is saved in the "user" preferences under
		// "Navigation.BlogsOfSite", so a later start can restore it.
		assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).getInt("Navigation.BlogsOfSite", 0));

		// The expected blogId is read from the adapter's current item 0, not the earlier hot id,
		// because the list has been reloaded since the row was built.
		list.performItemClick(row, 0, 0);
		Intent open = shadowOf(site).getNextStartedActivity();
		assertEquals(BlogActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(((Post) items(site).getItem(0)).getId(), open.getLongExtra("blogId", 0));
	}

	@Test
	public void blogShowsHtmlWithoutScriptTakesCommentAndMoodAndOffersAuthorAndReplies() throws Exception {
		long id = server.postBlog(amy, "Trip", "<p>Day one</p>");
		BlogActivity blog = start(BlogActivity.class, new Intent().putExtra("blogId", id));
		// The action bar title changes to the subject only once the blog has loaded, so the test
		// waits on it before reading the web view.
		idleUntil(() -> "Trip".equals(String.valueOf(blog.getSupportActionBar().getTitle())));
		WebView web = (WebView) blog.findViewById(R.id.web_view);
		// The HTML body is passed to loadDataWithBaseURL unchanged, and JavaScript stays disabled
		// for it.
		assertEquals("<p>Day one</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		assertFalse(web.getSettings().getJavaScriptEnabled());

		// The comment button opens the input screen titled "评论". submitInput sends "great", and
		// amy then reads it back as the first reply on page 1.
		blog.findViewById(R.id.comment_button).performClick();
		Intent input = shadowOf(blog).getNextStartedActivity();
		assertEquals("评论", input.getStringExtra("title"));
		submitInput(input, "great");
		assertEquals("great", ((Comment) amy.getBlogReplies(id, 1).get(0)).getMessage());

		blog.findViewById(R.id.opinion_button).performClick();
		AlertDialog faces = ShadowAlertDialog.getLatestAlertDialog();
		// Position 6 in the mood list is "高兴". Clicking it posts the mood, and the "表态成功" toast
		// signals that the call returned.
		assertEquals("高兴", String.valueOf(faces.getListView().getAdapter().getItem(6)));
		shadowOf(faces).clickOnItem(6);
		idleUntil(() -> "表态成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, ((Post) amy.getHotBlogs(1, 1).get(0)).getHot()); // comment and mood

		// The profile Intent carries the author's uid, which is amy's, not that of bob who is
		// viewing.
		clickMenu(blog, "个人主页");
		Intent profile = shadowOf(blog).getNextStartedActivity();
		assertEquals(ProfileOfUserActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(amy.getUid(), profile.getLongExtra("uid", 0));
		clickMenu(blog, "回复 0"); // the reply count as loaded
		// The replies item hands the same blogId on to the next screen.
		assertEquals(id, shadowOf(blog).getNextStartedActivity().getLongExtra("blogId", 0));
	}

	@Test
	public void blogRepliesAnswerACommentAndStartATopic() throws Exception {
		long id = server.postBlog(amy, "Trip", "text");
		amy.addBlogComment(id, "first!");
		BlogReplyActivity replies = start(BlogReplyActivity.class, new Intent().putExtra("blogId", id));
		// amy's one comment is the only reply, so a count of 1 means the list has loaded.
		idleUntil(() -> items(replies).getCount() == 1);
		AbsListView list = (AbsListView) replies.findViewById(R.id.listView);
		assertEquals("first!", text(row(list, 0), R.id.content));

		// Tapping a reply opens the input screen titled "回复" followed by that reply's author name.
		// Sending the text adds a second row once the list reloads.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent input = shadowOf(replies).getNextStartedActivity();
		assertEquals("回复amy", input.getStringExtra("title"));
		submitInput(input, "me too");
		idleUntil(() -> items(replies).getCount() == 2);

		// The "发表新话题" menu item posts a new top-level reply through the same input screen, giving
		// three rows.
		clickMenu(replies, "发表新话题");
		submitInput(shadowOf(replies).getNextStartedActivity(), "topic");
		idleUntil(() -> items(replies).getCount() == 3);
	}

	@Test
	public void blogsOfUserListSubjectViewsRepliesDateAndOpenTheBlog() throws Exception {
		long first = server.postBlog(amy, "first", "a");
		server.postBlog(amy, "second", "b");
		// bob opening the blog through the API counts one view, and his comment counts one reply.
		// The row below is expected to show "浏览 1" and "回复 1".
		bob.getBlog(first);
		bob.addBlogComment(first, "hi");
		BlogsOfUserActivity blogs = start(BlogsOfUserActivity.class, new Intent().putExtra("uid", amy.getUid()));
		idleUntil(() -> items(blogs).getCount() == 2);
		AbsListView list = (AbsListView) blogs.findViewById(R.id.listView);
		// The newer "second" blog is listed first, so "first" is at position 1.
		View row = row(list, 1);
		assertEquals("first", text(row, R.id.subject));
		assertEquals("浏览 1", text(row, R.id.view_num));
		assertEquals("回复 1", text(row, R.id.reply_num));
		// The date is expected in the form yyyy-MM-dd HH:mm, for example 2020-01-31 09:05.
		assertTrue(text(row, R.id.dateline).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		// Position 1 is clicked, so the opened BlogActivity must get first's id, not the id of the
		// newer blog.
		list.performItemClick(row, 1, 1);
		Intent open = shadowOf(blogs).getNextStartedActivity();
		assertEquals(BlogActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(first, open.getLongExtra("blogId", 0));
	}
}
