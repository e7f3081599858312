package com.ixvono;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;

import com.crypto.PasswordHasher;
import com.http.HttpClient;
import com.ixvono.model.ApiException;
import com.ixvono.model.IxvonoApi;

import stubserver.ApiServer;

/**
 * JUnit rule: a fresh server stand-in (stubserver.ApiServer) for each test.
 *
 * <pre>
 * &#64;Rule public TestServer server = new TestServer();
 *
 * server.getServer() / getBaseUrl()        the running stand-in (a free port), HttpClient points at it
 * server.register("amy")                  registers amy (PASSWORD, amy@mail.example), returns her IxvonoApi
 * server.login("amy")                     IxvonoApi.login with the hash of PASSWORD, a new session
 * server.postBlog(api, subject, message)  writes a blog as the site's web pages do (the app cannot); its id
 * server.newImage()                       a small PNG file to upload
 * </pre>
 *
 * Starts before each test, stops after it; everything the server held is gone with it.
 */
public class TestServer extends ExternalResource {

	public static final String PASSWORD = "secret1";

	private ApiServer server;

	@Override
	protected void before() throws IOException {
		// Port 0 lets the system pick a free port, so successive servers never clash.
		server = ApiServer.start(0);
		// HttpClient's base URL is static, so every IxvonoApi call in the test goes to this
		// server.
		HttpClient.setBaseUrl(server.getBaseUrl());
	}

	@Override
	protected void after() {
		server.stop();
	}

	public ApiServer getServer() {
		return server;
	}

	public String getBaseUrl() {
		return server.getBaseUrl();
	}

	public IxvonoApi register(String username) throws ApiException {
		// register takes the plain password, while login below takes its hash.
		return IxvonoApi.register(username, PASSWORD, username + "@mail.example");
	}

	public IxvonoApi login(String username) throws ApiException {
		// Each call opens a new session, separate from the one register returned.
		return IxvonoApi.login(username, PasswordHasher.hash(PASSWORD));
	}

	public long postBlog(IxvonoApi api, String subject, String message) throws ApiException {
		Map params = new HashMap();
		params.put("subject", subject);
		params.put("message", message);
		Map headers = new HashMap();
		// The token is sent as a header here, not as a parameter.
		headers.put("token", api.getToken());
		JSONObject result = HttpClient.postRequest("user/blog", "addBlog", params, headers);
		IxvonoApi.checkError(result, "status");
		// optLong gives 0 if the reply carries no blogid.
		return result.optLong("blogid");
	}

	public File newImage() throws IOException {
		File file = File.createTempFile("upload", ".png");
		file.deleteOnExit();
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 48,
				java.awt.image.BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 48; y++)
				image.setRGB(x, y, x < 32 ? 0x3366cc : 0xffcc00);
		javax.imageio.ImageIO.write(image, "png", file);
		return file;
	}
}
