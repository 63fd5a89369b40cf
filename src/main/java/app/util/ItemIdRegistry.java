package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stable list ids keyed by item title: each new title gets the next free id, a title seen before
 * gets its earlier id. Held by the owning screen so that ids survive a view rebuild.
 */
public final class ItemIdRegistry {
    public final State state = new State();

    public static final class State {
        public final Map<String, Long> ids = new HashMap<>();
        public long nextId;
    }
}
