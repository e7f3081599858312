package com.ixvono;

/**
 * Listener for the single retry; every outcome just hides the progress bar.
 */
final class PhotoImageLoadFailureListener extends com.b.a.b.a.i {
	final PhotoImageLoadListener listener;

	PhotoImageLoadFailureListener(PhotoImageLoadListener _listener) {
		listener = _listener;
	}

	@Override
	public final void a(com.b.a.b.a.a_2 paramFailReason) {
		listener.task.activity.progressBar.setVisibility(8);
	}

	@Override
	public final void b() {
		listener.task.activity.progressBar.setVisibility(8);
	}

	@Override
	public final void c() {
		listener.task.activity.progressBar.setVisibility(8);
	}
}
