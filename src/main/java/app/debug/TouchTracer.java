package app.debug;

import android.util.Log;

/**
 * Debug trace of the touch events that reach the map: logs the caller of each traced event.
 */
public final class TouchTracer {
    private static final String TAG = "TouchTracer";

    private TouchTracer() {
    }

    public static void trace() {
        final StackTraceElement[] stack = new Throwable().getStackTrace();
        Log.d(TAG, stack.length > 1 ? stack[1].toString() : "touch");
    }
}
