/*
 * Static hooks, one per listener event, each taking a listener plus the region or scope involved.
 * Their bodies are empty, so calling any of them leaves the listener untouched, and the class
 * keeps no state between calls.
 */
package app.braremex.ext;

import com.obsatro.navui.mapkit.BrareMexTask;

// No-op default callbacks for BrareMexTask.Listener
public final class BrareMexListenerUtils {

    public static void notifyReady(BrareMexTask.Listener listener) {}

    public static void notifyUpdateStarted(BrareMexTask.Listener listener, BrareMexTask.Region update) {}

    public static void notifyUpdateFailed(BrareMexTask.Listener listener, BrareMexTask.Region update) {}

    public static void notifyUpdateProgress(BrareMexTask.Listener listener, BrareMexTask.Region update) {}

    public static void notifyStrategyChanged(BrareMexTask.Listener listener, BrareMexTask.RegionScope value) {}

    public static void notifyUpdateCancelled(BrareMexTask.Listener listener, BrareMexTask.Region update) {}

    public static void notifyUpdateCompleted(BrareMexTask.Listener listener, BrareMexTask.Region update) {}

    public BrareMexListenerUtils() {}
}
