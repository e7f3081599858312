package com.ixvono.widget;

/**
 * Receives confirmed single taps on the gallery; the result tells whether the tap was handled.
 */
public interface TapListener {
    /**
     * Returns true when the tap was consumed.
     */
    boolean handleTap();
}
