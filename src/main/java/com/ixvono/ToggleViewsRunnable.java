package com.ixvono;

/**
 * Applies the current barState to the title bar and description after the hide animation.
 */
final class ToggleViewsRunnable implements Runnable {
	final PhotoToggleListener listener;

	ToggleViewsRunnable(PhotoToggleListener _listener) {
		listener = _listener;
	}

	public final void run() {
		listener.activity.titleBar.setVisibility(listener.activity.barState);
		listener.activity.descriptionView.setVisibility(listener.activity.barState);
	}
}
