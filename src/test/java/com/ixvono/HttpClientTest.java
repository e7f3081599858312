package com.ixvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.http.FormData;
import com.http.HttpClient;
import com.ixvono.model.ApiException;
import com.ixvono.model.ErrorCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

/** The wire format of com.http.HttpClient and the error codes it gives, against a tiny JDK server. */
public class HttpClientTest {
	private HttpServer server;
	private final String oldBase = HttpClient.getBaseUrl();

	@Before
	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/t/echo", exchange -> {
			JSONObject echo = new JSONObject();
			try {
				echo.put("method", exchange.getRequestMethod());
				echo.put("query", exchange.getRequestURI().getRawQuery());
				echo.put("token", exchange.getRequestHeaders().getFirst("token"));
				echo.put("type", exchange.getRequestHeaders().getFirst("Content-Type"));
				echo.put("body", read(exchange.getRequestBody()));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			reply(exchange, 200, echo.toString());
		});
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
	public void sendsGetPostAndMultipart() throws Exception {
		Map params = new HashMap();
		params.put("q", "你好 a&b");
		Map headers = new HashMap();
		headers.put("token", "tk1");

		JSONObject get = HttpClient.request("t", "echo", params, headers);
		assertEquals("GET", get.getString("method"));
		assertEquals("q=%E4%BD%A0%E5%A5%BD+a%26b", get.getString("query"));
		assertEquals("tk1", get.getString("token"));

		JSONObject post = com.net.HttpClient.post("t", "echo", params);
		assertEquals("POST", post.getString("method"));
		assertTrue(post.getString("type").startsWith("application/x-www-form-urlencoded"));
		assertEquals("q=%E4%BD%A0%E5%A5%BD+a%26b", post.getString("body"));

		File file = File.createTempFile("img", ".png");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("PNGDATA".getBytes("UTF-8"));
		}
		FormData form = new FormData("img", file);
		form.addField("title", "标题");
		JSONObject up = HttpClient.upload("t", "echo", form, headers);
		String boundary = up.getString("type").replaceFirst("multipart/form-data; boundary=", "");
		String body = up.getString("body");
		assertTrue(body.contains("--" + boundary + "\r\nContent-Disposition: form-data; name=\"title\""));
		assertTrue(body.contains("\r\n\r\n标题\r\n"));
		assertTrue(body.contains("name=\"img\"; filename=\"" + file.getName() + "\""));
		assertTrue(body.endsWith("\r\n\r\nPNGDATA\r\n--" + boundary + "--\r\n"));
	}

	@Test
	public void errorCodes() throws Exception {
		assertCode(ErrorCode.SERVER_ERROR, "boom");
		assertCode(ErrorCode.API_ERROR, "html");
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		HttpClient.setBaseUrl("http://127.0.0.1:" + closed);
		assertCode(ErrorCode.NETWORK_ERROR, "echo");
	}

	private static void assertCode(ErrorCode code, String method) {
		try {
			HttpClient.request("t", method, null, null);
			fail("no error for " + method);
		} catch (ApiException e) {
			assertEquals(code, e.getErrorType());
		}
	}

	private static void reply(HttpExchange exchange, int status, String text) throws java.io.IOException {
		byte[] bytes = text.getBytes("UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString("UTF-8");
	}
}
