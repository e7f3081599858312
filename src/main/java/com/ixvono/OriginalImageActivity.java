/*
 * Shows one image from the "url" extra. The error views start hidden and the progress bar visible,
 * then the shared picture loader loads the image into the view with a HideProgressCallback built
 * on this activity. progressBar has package access, unlike the other view fields.
 */
package com.ixvono;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class OriginalImageActivity extends BaseActivity {

	private ImageView imageView;
	ProgressBar progressBar;
	private View errorView;
	private TextView errorText;

	private String imageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.original_image);

		imageUrl = getIntent().getStringExtra("url");

		imageView = (ImageView) findViewById(R.id.image_view);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		errorText = (TextView) findViewById(R.id.error_text);
		errorView = (View) findViewById(R.id.error_view);

		errorText.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);

		IxvonoApplication.getPictureLoader(this).displayWithCallback(imageUrl, imageView,
				new HideProgressCallback(this));
	}

}
