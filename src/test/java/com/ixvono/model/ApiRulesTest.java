/*
 * Plain JUnit tests, with no server or Android runtime, of the error rules every call rests on:
 * how ApiResult.checkError turns a response into an ApiException, how ApiException builds its
 * message, how Result holds data or an exception, and how Feed.parseList reads types, presence
 * flags and the flat author.
 */
package com.ixvono.model;

import static org.junit.Assert.*;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The rules every API call rests on: checkError, ApiException, Result, and Feed parsing. */
public class ApiRulesTest {

	/**
	 * Returns the exception checkError throws for this JSON and status key, or null when it
	 * accepts the response.
	 */
	private static ApiException refusal(String json, String status) throws Exception {
		try {
			ApiResult.checkError(new JSONObject(json), status);
		} catch (ApiException e) {
			return e;
		}
		return null;
	}

	@Test
	public void checkErrorReadsAuthStatusThenTheStatusKey() throws Exception {
		// A status of 1 passes despite the error key, and so does a response without the status
		// key at all.
		assertNull(refusal("{\"feed_status\":1,\"error\":\"username_exist\"}", "feed_status"));
		assertNull(refusal("{\"error\":\"username_exist\"}", "feed_status"));
		// auth_status -1 wins over everything else
		ApiException e = refusal("{\"auth_status\":-1,\"message\":\"expired\",\"s\":0,\"error\":\"mail_error\"}", "s");
		assertEquals(ErrorCode.TOKEN_ERROR, e.getErrorType());
		assertEquals("expired", e.getMessage());
		// With status 0 the error text picks the code: username_exist, common_error and
		// fobidden_error, spelled as here, each map to their own code.
		assertEquals(ErrorCode.USERNAME_EXIST_ERROR, refusal("{\"s\":0,\"error\":\"username_exist\"}", "s").getErrorType());
		assertEquals(ErrorCode.NULL_ERROR, refusal("{\"s\":0,\"error\":\"common_error\"}", "s").getErrorType());
		assertEquals(ErrorCode.PERMISSION_ERROR, refusal("{\"s\":0,\"error\":\"fobidden_error\"}", "s").getErrorType());
		// An error text with no mapping gives the generic ERROR and becomes the message itself.
		e = refusal("{\"s\":0,\"error\":\"something new\"}", "s");
		assertEquals(ErrorCode.ERROR, e.getErrorType());
		assertEquals("something new", e.getMessage());
	}

	@Test
	public void apiExceptionMessagesAndTrace() {
		assertEquals(ErrorCode.ERROR, new ApiException("plain").getErrorType());
		StringBuilder payload = new StringBuilder();
		for (int i = 0; i < 50; i++)
			payload.append("0123456789");
		ApiException e = new ApiException(payload.toString(), new IllegalStateException("root"), ErrorCode.API_ERROR);
		// With a type given, the message is the type name, a newline, then at most the first 200
		// characters of the text; here 500 characters are cut to 200.
		assertEquals("API_ERROR\n" + payload.substring(0, 200), e.getMessage());
		// getFullTrace includes the cause's class and message.
		assertTrue(e.getFullTrace().contains("IllegalStateException: root"));
		assertEquals("API_ERROR\nshort", new ApiException("short", null, ErrorCode.API_ERROR).getMessage());
	}

	@Test
	public void resultKeepsDataOrTheApiException() {
		Result ok = new Result(true, "data");
		assertTrue(ok.isSuccess());
		assertEquals("data", ok.getData());
		ApiException cause = new ApiException("x", ErrorCode.NETWORK_ERROR);
		Result failed = new Result(false, cause);
		assertFalse(failed.isSuccess());
		assertSame(cause, failed.getException());
		assertNull(failed.getData());
		// A failed Result whose payload is not an exception keeps no exception, while a Throwable
		// that is not an ApiException fails in the constructor with ClassCastException.
		assertNull(new Result(false, "message only").getException());
		try {
			new Result(false, new RuntimeException());
			fail();
		} catch (ClassCastException expected) {
		}
	}

	@Test
	public void feedParsingTypesFlagsAndUser() throws Exception {
		// Three items: a full picture feed, one with an unknown idtype and no content keys, and
		// one with only a uid.
		List feeds = Feed.parseList(new JSONArray("[" //
				+ "{\"idtype\":\"picid\",\"id\":7,\"uid\":3,\"username\":\"ann\",\"avatar\":\"a.png\",\"title\":\"t\","
				+ "\"message\":\"m\",\"image_1\":\"i.png\",\"time\":99,\"dateline\":\"d\",\"touser\":\"bob\"},"
				+ "{\"idtype\":\"nonsense\",\"uid\":4,\"username\":\"cy\"}," //
				+ "{\"uid\":5}]"));
		Feed photo = (Feed) feeds.get(0);
		assertEquals(IdType.PIC, photo.getIdType());
		// The has-flags report which content keys were present in the item.
		assertTrue(photo.hasId() && photo.hasTitle() && photo.hasMessage() && photo.hasImage());
		assertEquals(7, photo.getId());
		assertEquals(99, photo.getTime());
		assertEquals("ann", photo.getUser().getUsername());
		assertEquals(3, photo.getUser().getUid());
		Feed other = (Feed) feeds.get(1);
		assertEquals(IdType.OTHER, other.getIdType());
		assertFalse(other.hasId() || other.hasTitle() || other.hasMessage() || other.hasImage());
		// no idtype, no touser: still parsed
		assertEquals(IdType.OTHER, ((Feed) feeds.get(2)).getIdType());
		try {
			// A non-object element makes the whole parse throw API_ERROR.
			Feed.parseList(new JSONArray("[1]"));
			fail();
		} catch (ApiException e) {
			assertEquals(ErrorCode.API_ERROR, e.getErrorType());
		}
	}
}
