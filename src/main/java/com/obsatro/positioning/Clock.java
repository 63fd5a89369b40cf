/*
 * Returns seconds since boot, sleep included; for example, 1500 ms becomes 1.5.
 */
package com.obsatro.positioning;

import android.os.SystemClock;

public final class Clock {

    private static final double MILLI = 0.001;

    public static double getTime() {
        return SystemClock.elapsedRealtime() * MILLI;
    }
}
