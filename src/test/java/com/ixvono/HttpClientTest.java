/*
 * Checks how com.http.HttpClient maps failures to ErrorCode, using plain JUnit and no Android
 * runtime. A JDK HttpServer on a free loopback port serves a 502 reply and a non-JSON page. The
 * client's static base URL is pointed at it before each test and restored afterwards.
 */
package com.ixvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.http.HttpClient;
import com.ixvono.model.ApiException;
import com.ixvono.model.ErrorCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

/** The error codes com.http.HttpClient gives, against a tiny JDK server. */
public class HttpClientTest {
	private HttpServer server;
	/**
	 * Read when the test instance is built, before start() changes the static base URL, so stop()
	 * can restore it.
	 */
	private final String oldBase = HttpClient.getBaseUrl();

	@Before
	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/t/boom", exchange -> reply(exchange, 502, "{\"error\":1}"));
		server.createContext("/t/html", exchange -> reply(exchange, 200, "<html>not json</html>"));
		server.start();
		HttpClient.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort());
	}

	@After
	public void stop() {
		server.stop(0);
		HttpClient.setBaseUrl(oldBase);
	}

	@Test
	public void errorCodes() throws Exception {
		// A 502 status gives SERVER_ERROR, while a 200 reply whose body is not JSON gives
		// API_ERROR.
		assertCode(ErrorCode.SERVER_ERROR, "boom");
		assertCode(ErrorCode.API_ERROR, "html");
		int closed;
		// Binds a free port and closes it again, so nothing is listening there and the connection
		// attempt yields NETWORK_ERROR.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		HttpClient.setBaseUrl("http://127.0.0.1:" + closed);
		assertCode(ErrorCode.NETWORK_ERROR, "echo");
	}

	/**
	 * fail() throws AssertionError, which this catch does not take, so a request that does not
	 * throw fails the test.
	 */
	private static void assertCode(ErrorCode code, String method) {
		try {
			HttpClient.request("t", method, null, null);
			fail("no error for " + method);
		} catch (ApiException e) {
			assertEquals(code, e.getErrorType());
		}
	}

	private static void reply(HttpExchange exchange, int status, String text) throws java.io.IOException {
		// The response length is the UTF-8 byte count, which is what sendResponseHeaders expects.
		byte[] bytes = text.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
