/*
 * Checks, under Robolectric, three photo rules: how Photo and AlbumInfo read server JSON, how
 * ImagePicker picks a decode path by request code and scales a large picked file, and how
 * UploadPhotoActivity.createImageFile writes the static pending bitmap to disk. The tests share no
 * state except that pending bitmap, which the last test sets and then clears to reach the failure
 * case.
 */
package com.ixvono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ixvono.model.AlbumInfo;
import com.ixvono.model.ApiException;
import com.ixvono.model.ErrorCode;
import com.ixvono.model.Photo;
import com.ixvono.widget.ImagePicker;

/** The rules the photo jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PhotoRulesTest {

	@Test
	public void photoAndAlbumParsing() throws Exception {
		// The JSON uses unquoted keys and single quotes, which org.json accepts; uid and username
		// sit flat on the photo object yet come back through getUser().
		Photo photo = (Photo) Photo.parseList(new JSONArray("[{picid:7,thumbpic:'t',filepath:'f',"
				+ "title:'<b>hi</b>',albumid:3,uid:5,username:'amy'}]")).get(0);
		assertEquals(7, photo.getId());
		assertEquals("f", photo.getFilePath());
		assertEquals("t", photo.getThumbPic());
		// The title keeps its HTML tags exactly as sent, so parsing does no stripping or
		// unescaping.
		assertEquals("<b>hi</b>", photo.getTitle());
		assertEquals(3, photo.getAlbumId());
		assertEquals(5, photo.getUser().getUid());
		assertEquals("amy", photo.getUser().getUsername());

		// No album name key is given, so the getter falls back to a fixed default text rather than
		// null or empty.
		AlbumInfo album = new AlbumInfo(new JSONObject("{albumid:4,picnum:2,thumbpic:'c'}"));
		assertEquals("相册不存在", album.getAlbumName()); // a missing name
		assertEquals(4, album.getAlbumId());
		assertEquals(2, album.getPicNum());
		assertEquals("c", album.getThumbPic());

		// Kind 0 runs Photo.parseList and kind 1 AlbumInfo.parseList on the same array; the valid
		// first element does not save the list, because the string in second place makes the whole
		// call throw API_ERROR.
		for (int kind = 0; kind < 2; kind++)
			try {
				JSONArray bad = new JSONArray("[{picid:1}, 'not an object']");
				if (kind == 0)
					Photo.parseList(bad);
				else
					AlbumInfo.parseList(bad);
				// Reached only if parsing returned instead of throwing.
				fail();
			} catch (ApiException e) {
				assertEquals(ErrorCode.API_ERROR, e.getErrorType());
			}
	}

	@Test
	public void pickerDecodesByRequestCode() throws Exception {
		Activity activity = Robolectric.setupActivity(UploadPhotoActivity.class);
		// A 1920x2560 PNG is written with ImageIO to a temp file, larger than the display limit in
		// both directions.
		File big = File.createTempFile("big", ".png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1920, 2560,
				java.awt.image.BufferedImage.TYPE_INT_RGB), "png", big);
		ImagePicker picker = new ImagePicker(activity);
		// 257: the picked file, scaled down to the 480x640 display limit (factor 4)
		Bitmap local = picker.decodeResult(257, new Intent().setData(Uri.fromFile(big)));
		// 1920/4 = 480 and 2560/4 = 640, so both sides land exactly on the limit only with that
		// factor.
		assertEquals(480, local.getWidth());
		assertEquals(640, local.getHeight());
		assertNull(picker.decodeResult(256, null)); // camera before any shot: no file
		assertNull(picker.decodeResult(999, null)); // unknown request
	}

	@Test
	public void createImageFileWritesThePendingBitmapAsJpeg() throws Exception {
		// The pending bitmap is static state on UploadPhotoActivity, so it must be set before
		// createImageFile, which takes no argument.
		UploadPhotoActivity.setPendingBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
		File file = UploadPhotoActivity.createImageFile();
		assertEquals(IxvonoApplication.getIxvonoDir(), file.getParentFile());
		// The name is IMG_, eight digits, an underscore, six digits and .jpg, in the app's own
		// directory.
		assertTrue(file.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		// Decoding the file back and reading width 40 shows the bitmap itself was written, not an
		// empty file.
		assertEquals(40, BitmapFactory.decodeFile(file.getPath()).getWidth());

		UploadPhotoActivity.setPendingBitmap(null);
		try {
			UploadPhotoActivity.createImageFile();
			fail();
		} catch (ApiException e) {
			// With no pending bitmap, the NullPointerException from writing comes out wrapped in
			// an ApiException as its cause.
			assertTrue(e.getCause() instanceof NullPointerException);
		}
	}
}
