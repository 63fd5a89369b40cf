package app.util;

import java.util.HashMap;

/**
 * In-memory cache of boolean flags by key, kept for the lifetime of the process.
 */
public final class FlagCache {
    /**
     * Static and unsynchronized, so entries live until the process ends and concurrent writers
     * need outside locking.
     */
    public static final HashMap<String, Boolean> cache = new HashMap<>();
}
