package app.driving.monitor;

import android.os.SystemClock;

import app.data.Lazies;
import app.data.LazySupplier;

/**
 * Yields the system monotonic time by {@link SystemClock#elapsedRealtime()}.
 */
public final class ElapsedClock implements LazySupplier {

    /**
     * Shared instance
     */
    public static final ElapsedClock INSTANCE = new ElapsedClock();

    @Override
    public LazySupplier memoize() { return Lazies.memoize(this); }

    @Override
    public final Object get() { return SystemClock.elapsedRealtime(); }
}
