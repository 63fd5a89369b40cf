/*
 * Owns a native guidance window together with its native listener; closing it closes the window
 * and releases the listener.
 */
package com.obsatro.welnenix.navcl.sdk.guidance;

import com.obsatro.welnenix.guidance.GuidanceListenerNative;
import com.obsatro.welnenix.guidance.GuidanceWindowNative;

public class GuidanceWindow implements AutoCloseable {

    private final GuidanceWindowNative mWindow;

    /**
     * Never read; it is held so the listener stays reachable while the window is open.
     */
    private GuidanceListenerNative mListener;

    public GuidanceWindow(final GuidanceWindowNative window, final GuidanceListenerNative listener) {
        mWindow = window;
        mListener = listener;
    }

    @Override
    public void close() {
        mWindow.close();
        mListener = null; // Drop the reference so the listener can be garbage collected.
    }

}
