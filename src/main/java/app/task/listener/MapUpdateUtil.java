package app.task.listener;

/**
 * Utility class for map update operations.
 */
public final class MapUpdateUtil {

    /**
     * Hook for a map update callback; does nothing with it.
     * @param listener listener to notify
     */
    public static void notifyUpdate(MapUpdateListener.MapUpdateCallback listener) {
    }
}
