/*
 * Serves one 8x6 red PNG from a local JDK HttpServer that counts requests, then has ImageLoader
 * show that URL three times: with a callback on a first loader, again on that loader, and on a new
 * loader sharing the same directory. The first display is asynchronous, so the test pumps the main
 * looper until the callback fires. The later two displays must fill their views at once, from the
 * first loader's memory and from the file named by FileNames.fromUrl, and a single server hit
 * shows neither went back to the network.
 */
package com.ixvono.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.common.FileNames;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** One URL is downloaded once: later views get it from memory, a new loader from the cache file. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {

	@Test
	public void downloadsOneUrlOnce() throws Exception {
		Bitmap picture = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		final byte[] bytes = png.toByteArray();
		final AtomicInteger hits = new AtomicInteger();
		// Port 0 lets the system choose a free port, read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/a.png", exchange -> {
			hits.incrementAndGet();
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
		Context context = RuntimeEnvironment.getApplication();
		File dir = new File(context.getCacheDir(), "pictures");
		dir.mkdirs();
		try {
			ImageLoader loader = new ImageLoader(context);
			loader.setDirectory(dir);
			ImageView first = new ImageView(context);
			final AtomicInteger loaded = new AtomicInteger();
			loader.displayWithCallback(url, first, () -> loaded.incrementAndGet());
			// Waits at most five seconds, running main-looper tasks in 50 ms steps so the callback
			// posted from the loader's worker can fire.
			for (long end = System.currentTimeMillis() + 5000; loaded.get() == 0 && System.currentTimeMillis() < end;) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(10);
			}
			assertEquals(8, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
			// The cache file, named from the URL, holds exactly the served bytes.
			assertEquals(bytes.length, new File(dir, FileNames.fromUrl(url)).length());

			ImageView second = new ImageView(context);
			loader.display(url, second);
			ImageLoader fresh = new ImageLoader(context);
			fresh.setDirectory(dir);
			ImageView third = new ImageView(context);
			fresh.display(url, third);
			// Both views are checked right after display with no idling, so their images must be
			// set synchronously.
			assertTrue(second.getDrawable() != null && third.getDrawable() != null);
			// Still one request: neither the second display nor the fresh loader reached the
			// server.
			assertEquals(1, hits.get());
		} finally {
			server.stop(0);
		}
	}
}
