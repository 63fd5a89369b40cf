/*
 * Bundles a fixed delay, a clock function and a Handler on the main looper. lastTimeMs is not set
 * here, so it starts at 0 until a caller assigns it. timeProvider is always SystemTimeProvider,
 * which returns System.currentTimeMillis.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ElapsedTimer {
    public final long delayMs;

    /** Supplies the current time in milliseconds. */
    public final Function0<Long> timeProvider;
    public long lastTimeMs;
    public Handler handler;

    public ElapsedTimer(long delayMs) {
        SystemTimeProvider currentTimeInMsProvider = SystemTimeProvider.INSTANCE;
        Looper looper = Looper.getMainLooper();
        Intrinsics.checkNotNullExpressionValue(looper, "Looper.getMainLooper()");
        Intrinsics.checkNotNullParameter(currentTimeInMsProvider, "currentTimeInMsProvider");
        Intrinsics.checkNotNullParameter(looper, "looper");
        this.delayMs = delayMs;
        this.timeProvider = currentTimeInMsProvider;
        // Messages and runnables posted to this handler run on the main thread.
        this.handler = new Handler(looper);
    }
}
