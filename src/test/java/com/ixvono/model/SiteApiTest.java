/*
 * Runs IxvonoApi against the server rule: users register, post doings and photos, and the tests
 * read them back through the feed calls. Feeds come newest first, so a photo posted after a doing
 * sits at index 0. The second test also checks the follow scope, one user's feed filtered by type,
 * and how a time anchor limits results.
 */
package com.ixvono.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;

import com.ixvono.TestServer;

/** IxvonoApi against the server stand-in: an account's first doings and photos, and the feeds by scope. */
public class SiteApiTest {

	@Rule
	public TestServer server = new TestServer();

	@Test
	public void registeredUserLogsInPostsDoingAndPhotoAndSeesBothInSiteFeeds() throws Exception {
		server.register("amy");
		IxvonoApi api = server.login("amy");
		long doingId = api.postStatus("今天天气很好");
		File image = server.newImage();
		api.addMobilePhoto(image, "海边");

		// -1 as the time anchor with page 1 asks for the newest feeds with no time limit.
		CommentList feeds = api.getFeedsByScope(FeedTab.ALL, IdType.ALL, -1, 1);
		assertEquals(2, feeds.size());
		Feed photoFeed = (Feed) feeds.get(0), doingFeed = (Feed) feeds.get(1);
		assertEquals(IdType.PIC, photoFeed.getIdType());
		assertEquals("海边", photoFeed.getMessage());
		assertTrue(photoFeed.hasImage());
		assertEquals(IdType.DOING, doingFeed.getIdType());
		assertEquals(doingId, doingFeed.getId());
		assertEquals("今天天气很好", doingFeed.getMessage());
		assertEquals("amy", doingFeed.getUser().getUsername());

		Photo photo = (Photo) api.getAllPhotos(PhotoSort.NEW, 1).get(0);
		assertEquals(photoFeed.getId(), photo.getId());
		// The photo's file path is a URL the server serves, and its bytes equal the uploaded file.
		try (InputStream in = new URL(photo.getFilePath()).openStream()) {
			assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
		}
		assertEquals("今天天气很好", api.getStatusComments(doingId, 1).getMessage());
	}

	@Test
	public void feedsByFollowScopeByUserAndTypeAndUpToTheTimeAnchor() throws Exception {
		IxvonoApi amy = server.register("amy"), bob = server.register("bob");
		amy.postStatus("amy's doing");
		bob.postStatus("bob's doing");
		bob.addMobilePhoto(server.newImage(), "bob's photo");
		amy.addFollow(bob.getUid(), "");
		amy.reportUser(bob.getUid()); // bob is reported, not a picture with his number

		CommentList follow = amy.getFeedsByScope(FeedTab.FOLLOW, IdType.ALL, -1, 1);
		// amy follows bob, so the follow scope holds bob's two items and neither amy's own doing
		// nor anything from the report.
		assertEquals(2, follow.size());
		assertEquals("bob's photo", ((Feed) follow.get(0)).getMessage());
		CommentList bobsDoings = amy.getFeeds(bob.getUid(), IdType.DOING, -1, 1);
		assertEquals(1, bobsDoings.size());
		assertEquals("bob's doing", ((Feed) bobsDoings.get(0)).getMessage());

		long anchor = ((Feed) follow.get(0)).getTime();
		// The 1.1 s pause gives the later doing a time after the anchor.
		Thread.sleep(1100);
		bob.postStatus("later");
		// With the anchor the later doing is left out and the count stays 2; without it the later
		// doing comes first.
		assertEquals(2, amy.getFeedsByScope(FeedTab.FOLLOW, IdType.ALL, anchor, 1).size());
		assertEquals("later", ((Feed) amy.getFeedsByScope(FeedTab.FOLLOW, IdType.ALL, -1, 1).get(0)).getMessage());
	}
}
