/*
 * Holds a process-wide, insertion-ordered count for each CounterKey and a lock object; NONE is
 * null.
 */
package app.util;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SharedCounters {
    public static final SharedCounters NONE = null;
    public static final Map<CounterKey, Integer> keyCounts = new LinkedHashMap<>();
    public static final Object lock = new Object();
}
