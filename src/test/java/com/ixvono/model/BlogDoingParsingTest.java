/*
 * Plain JUnit tests for the blog and doing models read from JSON: Post and Blog with authors
 * stored flat, BlogSummary and DoingSummary lists, and Doing with its nested comment list and more
 * flag. The last test points HttpClient at a local JDK HttpServer that records each request's path
 * and query and answers with an empty object, to see which reply calls send a cid. It restores the
 * old base URL in finally so later tests are not affected.
 */
package com.ixvono.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import com.http.HttpClient;
import com.sun.net.httpserver.HttpServer;

/** Post, Blog, BlogSummary, Doing and DoingComment parsing; reply calls and "cid". */
public class BlogDoingParsingTest {

	@Test
	public void postAndBlogReadTheFlatAuthorAndThePictureFlag() throws Exception {
		// uid, username and avatar sit beside the post fields and are gathered into getUser().
		Post post = new Post(new JSONObject("{\"id\":4,\"uid\":2,\"username\":\"amy\",\"avatar\":\"a.png\","
				+ "\"subject\":\"s\",\"message\":\"m\",\"hot\":3,\"dateline\":\"d\",\"image_1\":\"\"}"));
		assertEquals(4, post.getId());
		assertEquals(2, post.getUser().getUid());
		assertEquals("amy", post.getUser().getUsername());
		assertEquals(3, post.getHot());
		assertTrue(post.hasImage()); // the key alone counts, even empty
		// The empty image_1 comes back as the empty string; without the key getImage is null,
		// while a missing subject reads as empty.
		assertEquals("", post.getImage());
		Post plain = new Post(new JSONObject("{\"id\":5}"));
		assertFalse(plain.hasImage());
		assertNull(plain.getImage());
		assertEquals("", plain.getSubject());

		Blog blog = new Blog(new JSONObject("{\"blogid\":9,\"uid\":2,\"username\":\"amy\",\"subject\":\"t\","
				+ "\"message\":\"<p>x</p>\",\"replynum\":6}"));
		assertEquals("amy", blog.getAuthor().getUsername());
		assertEquals("<p>x</p>", blog.getMessage());
		assertEquals(6, blog.getReplyNum());
		// Even an empty blog has an author object, with uid 0.
		assertEquals(0, new Blog(new JSONObject("{}")).getAuthor().getUid());
	}

	@Test
	public void summaryListsKeepOrderAndFailWholeOnANonObject() throws Exception {
		List blogs = BlogSummary.parseList(new JSONArray(
				"[{\"blogid\":1,\"subject\":\"a\",\"viewnum\":7,\"replynum\":2,\"dateline\":\"d\"},{\"blogid\":2}]"));
		BlogSummary first = (BlogSummary) blogs.get(0);
		assertEquals(1, first.getBlogId());
		assertEquals(7, first.getViewNum());
		assertEquals(2, first.getReplyNum());
		assertEquals(2, ((BlogSummary) blogs.get(1)).getBlogId());
		DoingSummary doing = (DoingSummary) DoingSummary.parseList(new JSONArray(
				"[{\"doid\":3,\"message\":\"m\",\"replynum\":1,\"uid\":2,\"username\":\"amy\"}]")).get(0);
		assertEquals(3, doing.getId());
		assertEquals("amy", doing.getUser().getUsername());
		// A non-object anywhere, after a valid element or alone, fails the whole list with
		// API_ERROR rather than being skipped.
		for (String bad : new String[] { "[{},1]", "[\"x\"]" })
			try {
				BlogSummary.parseList(new JSONArray(bad));
				fail();
			} catch (ApiException e) {
				assertEquals(ErrorCode.API_ERROR, e.getErrorType());
			}
	}

	@Test
	public void doingCarriesItsCommentsWithIdsFromIdAndTheMoreFlag() throws Exception {
		// Comments come from list and the flag from more; each comment's cid is read from its id
		// key.
		Doing doing = new Doing(new JSONObject("{\"doid\":8,\"message\":\"m\",\"uid\":2,\"username\":\"amy\","
				+ "\"more\":3,\"list\":[{\"id\":11,\"doid\":8,\"message\":\"c\",\"uid\":5,\"username\":\"bob\"}]}"));
		assertEquals(8, doing.getId());
		assertTrue(doing.getComments().isMore());
		Comment comment = (Comment) doing.getComments().get(0);
		assertTrue(comment instanceof DoingComment);
		assertEquals(11, comment.getCid());
		assertEquals("bob", comment.getAuthor().getUsername());
		// more is 1 here, yet with no list the comments are empty and isMore is false.
		Doing bare = new Doing(new JSONObject("{\"doid\":8,\"more\":1}"));
		assertTrue(bare.getComments().isEmpty());
		assertFalse(bare.getComments().isMore());
		// A list given as a string instead of an array is read as no comments.
		assertTrue(new Doing(new JSONObject("{\"doid\":8,\"list\":\"\"}")).getComments().isEmpty());
		try {
			// A non-object inside list makes the constructor throw API_ERROR.
			new Doing(new JSONObject("{\"list\":[2]}"));
			fail();
		} catch (ApiException e) {
			assertEquals(ErrorCode.API_ERROR, e.getErrorType());
		}
	}

	@Test
	public void topLevelRepliesLeaveOutCid() throws Exception {
		List<String> queries = new ArrayList<>();
		HttpServer http = HttpServer.create(new InetSocketAddress(0), 0);
		http.createContext("/", ex -> {
			// Each request is kept as its path plus raw query, in arrival order, so the asserts
			// below index them by call order.
			queries.add(ex.getRequestURI().getPath() + "?" + ex.getRequestURI().getRawQuery());
			// Length 2 matches the body {}, an empty JSON object.
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("{}".getBytes());
			ex.close();
		});
		http.start();
		String base = HttpClient.getBaseUrl();
		HttpClient.setBaseUrl("http://localhost:" + http.getAddress().getPort());
		try {
			// The api is built directly from uid 1 and token t with no login; the recording server
			// answers every call the same way.
			IxvonoApi api = new IxvonoApi(1, "t");
			api.replyToMessageTop(5, "a");
			api.addBlogComment(6, "b");
			api.replyToMessage(5, 9, "c");
			api.addBlogReply(6, 9, "d");
		} finally {
			HttpClient.setBaseUrl(base);
			http.stop(0);
		}
		// Top-level replies, to a doing and to a blog, send no cid, while the nested calls given 9
		// send cid=9.
		assertTrue(queries.get(0).startsWith("/user/user/replyStatus?"));
		assertFalse(queries.get(0).contains("cid"));
		assertTrue(queries.get(1).startsWith("/user/blog/addBlogReply?"));
		assertFalse(queries.get(1).contains("cid"));
		assertTrue(queries.get(2).contains("cid=9"));
		assertTrue(queries.get(3).contains("cid=9"));
	}
}
