/*
 * Keeps a counter, a time marker and a Severity on the receiver instance, so these carry over
 * between broadcasts only while the same object receives them. A time-changed action, compared
 * ignoring case, or a counter at its limit resets the counter to 0, the marker to -1 and the state
 * to WARNING.
 */
package com.obsatro.navui.mobileappkit.util.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.nav.status.Severity;

import java.util.concurrent.TimeUnit;

public final class SystemTimeFlowValidationStrategy extends BroadcastReceiver {

    public static final long TWO_SECONDS_MILLIS = TimeUnit.SECONDS.toMillis(2L);

    public static final long TWO_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(2L);

    public long lastSetTimeMarker;

    public long minuteCounter;

    public Severity state;

    @Override
    public void onReceive(final Context context, Intent intent) {

        final boolean isTimeSetEvent = intent.getAction().equalsIgnoreCase(Intent.ACTION_TIME_CHANGED);
        // The limit works out to 120000 / 2000 = 60.
        if (isTimeSetEvent || this.minuteCounter == TWO_MINUTES_MILLIS / TWO_SECONDS_MILLIS) {
            this.state = Severity.WARNING;
            this.lastSetTimeMarker = -1L;
            this.minuteCounter = 0L;
        }
        // Right after a reset both of these tests hold.
        if (this.minuteCounter == 0L && this.lastSetTimeMarker == -1L) {
            // Unconditionally throws a NullPointerException.
            throw null;
        }
        this.minuteCounter++;
        TimeUnit.MINUTES.toMillis(this.minuteCounter);
        // Unconditionally throws a NullPointerException.
        throw null;
    }
}
