package com.obsatro.navui.util;

import android.os.SystemClock;
import android.util.Log;

/**
 * Records performance markers in the log when enabled; callers check {@link #ENABLED} first.
 */
public final class PerfMarkers {
    public static boolean ENABLED = false;

    private PerfMarkers() {
    }

    public static void mark(PerfEvent event) {
        Log.i("PerfMarkers", event.name() + " at " + SystemClock.elapsedRealtime());
    }
}
