package com.obsatro.navui.sigviewkit;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that consumes every event, so nothing beneath it receives touches.
 */
final class TouchBlocker implements View.OnTouchListener {

    public static final TouchBlocker INSTANCE = new TouchBlocker();

    private TouchBlocker() {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // We want to block the event so we return true.
        return true;
    }
}
