/*
 * Compound view that inflates the avatar layout into itself and shows a profile picture in its
 * main image, with a second image layered as an overlay. A caller either hands it a ready bitmap
 * through showBitmap or a URL through loadAvatar, which hides the overlay and passes the URL to
 * the application's avatar loader.
 */
package com.ixvono.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvono.IxvonoApplication;
import com.ixvono.R;
import com.ixvono.image.ImageLoader;

public class AvatarView extends RelativeLayout {

	private ImageView mainImage;
	private ImageView overlay;
	private ImageLoader imageLoader;

	public AvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.avatar, this, true);
		mainImage = (ImageView) findViewById(R.id.main_image);
		overlay = (ImageView) findViewById(R.id.overlay);
		imageLoader = IxvonoApplication.getAvatarLoader(context);
	}

	public final void showBitmap(Bitmap bitmap) {
		mainImage.setImageBitmap(bitmap);
	}

	public final void loadAvatar(String profilePicUrl) {
		overlay.setVisibility(View.INVISIBLE);
		// The default avatar is set before the loader is called, so the previous picture is
		// replaced at once and the default stays until the loader puts another image into
		// mainImage.
		mainImage.setImageResource(R.drawable.default_avatar_96);
		imageLoader.display(profilePicUrl, mainImage);
	}
}
