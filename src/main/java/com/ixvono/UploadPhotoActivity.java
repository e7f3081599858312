/*
 * Uploads a photo that is handed over through the static pendingBitmap. onCreate calls initViews
 * and setPageTitle, which subclasses override, to bind views and set the title before showing the
 * bitmap. uploadPhoto starts a notification task. uploadImage writes the bitmap to a JPEG in the
 * app directory through createImageFile, then sends it with the caption.
 */
package com.ixvono;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.ixvono.model.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照上传界面类。
 */
public class UploadPhotoActivity extends BaseActivity {

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.action_upload)
				.setOnMenuItemClickListener(new FinishUploadMenuListener(this))
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return true;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.upload_image);

		initViews();
		setPageTitle();
		// The bitmap must have been set with setPendingBitmap before start; a null bitmap leaves
		// the image view empty.
		imageView.setImageBitmap(pendingBitmap);
	}

	@Override
	protected void onDestroy() {
		// An upload under way still reads the bitmap in the background, so it is kept then.
		if (!uploading)
			pendingBitmap = null;
		super.onDestroy();
	}

	protected static File createImageFile() throws ApiException {
		File ixvonoDir = IxvonoApplication.getIxvonoDir();
		Date now = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		String timestamp = formatter.format(now);
		String imageName = timestamp + ".jpg";
		File imageFile = new File(ixvonoDir, imageName);

		OutputStream imageStream = null;
		try {
			imageStream = new FileOutputStream(imageFile);
			// JPEG at quality 100. The stream is flushed only when compress succeeds, but the file
			// is returned either way.
			boolean compressed = pendingBitmap.compress(
					Bitmap.CompressFormat.JPEG, 100, imageStream);
			if (compressed)
				imageStream.flush();
		} catch (Exception e) {
			// Any failure, including a missing bitmap, reaches callers as an ApiException.
			throw new ApiException(e);
		} finally {
			if (imageStream != null) {
				try {
					// Errors from close are ignored so they cannot replace the result or an
					// earlier exception.
					imageStream.close();
				} catch (IOException ignored) {
				}
			}
		}

		return imageFile;
	}

	protected void initViews() {
		// Each new screen takes the next value of the shared static counter plus 4096: the first
		// gets 4096, the next 4097, and so on.
		requestCode = nextRequestCode++ + 4096;
		imageView = (ImageView) findViewById(R.id.image);
		captionInput = (EditText) findViewById(R.id.caption);
	}

	protected void setPageTitle() {
		getSupportActionBar().setTitle(R.string.upload_photo);
	}

	protected void uploadImage() throws ApiException {
		String caption = captionInput.getText().toString();
		File imagePath = createImageFile();
		app.getAccount().addMobilePhoto(imagePath, caption);
	}

	protected void uploadPhoto() {
		new UploadNotificationTask(this, this, requestCode).execute();
	}

	/**
	 * The bitmap is passed through a static field because it is not put into the intent. It must
	 * be set before this activity starts, and onDestroy clears it unless an upload has started.
	 */
	public static void setPendingBitmap(Bitmap image) {
		pendingBitmap = image;
	}

	protected static Bitmap pendingBitmap;
	public static int nextRequestCode = 0;
	protected int requestCode;
	protected boolean uploading;
	protected ImageView imageView;
	protected EditText captionInput;
}
