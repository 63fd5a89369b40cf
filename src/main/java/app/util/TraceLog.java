/*
 * Holds a shared map of per-tag on or off switches. log passes the current System.nanoTime to
 * logAt, which reads a debug flag chosen by whether the tag is enabled.
 */
package app.util;

import java.util.HashMap;

public class TraceLog {
    public static final HashMap<String,Boolean> enabledTags = new HashMap<>();
    public static void log(final String type, final String msg) {
        logAt(type,msg,System.nanoTime());
    }
    public static void logAt(final String type, final String message, final long nanos) {
        // The key must map to non-null; unboxing a null Boolean here would throw
        // NullPointerException.
        if (enabledTags.containsKey(type) && enabledTags.get(type)){
            boolean debugUi = DebugFlags.DEBUG_UI;
        } else {
            boolean debug = DebugFlags.DEBUG;
        }
    }
}
