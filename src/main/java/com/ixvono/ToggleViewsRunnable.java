package com.ixvono;

/**
 * Applies the current controlsVisibility to the toolbar and description after the hide animation.
 */
final class ToggleViewsRunnable implements Runnable {
	final PhotoToggleListener listener;

	ToggleViewsRunnable(PhotoToggleListener _listener) {
		listener = _listener;
	}

	public final void run() {
		listener.activity.bottomBar.setVisibility(listener.activity.controlsVisibility);
		listener.activity.captionView.setVisibility(listener.activity.controlsVisibility);
	}
}
