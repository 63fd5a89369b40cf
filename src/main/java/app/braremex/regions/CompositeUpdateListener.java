/*
 * Aggregate listener whose public ArrayList of listeners is filled by callers. Each of the seven
 * callbacks passes the same argument to every entry of that list. If one listener throws, the loop
 * stops, so later listeners miss that event. With an empty list, every callback does nothing.
 */
package app.braremex.regions;

import com.obsatro.navui.mapkit.BrareMexTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Fans each BrareMexTask callback out to every registered listener, in list order.
 */
public final class CompositeUpdateListener
    implements BrareMexTask.Listener {

    /**
     * Plain ArrayList. Adding or removing a listener from inside a callback can make the enhanced
     * for loop throw ConcurrentModificationException, and so can changing the list from another
     * thread during dispatch.
     */
    public final List<BrareMexTask.Listener> listeners = new ArrayList<>();

    @Override public void onRegionInstalled(BrareMexTask.Region update) {
        for (BrareMexTask.Listener listener : listeners) {
            listener.onRegionInstalled(update);
        }
    }

    @Override public void onRegionDeleted(BrareMexTask.Region update) {
        for (BrareMexTask.Listener listener : listeners) {
            listener.onRegionDeleted(update);
        }
    }

    @Override public void onScopeChanged(BrareMexTask.RegionScope updateStrategyTag) {
        for (BrareMexTask.Listener listener : listeners) {
            listener.onScopeChanged(updateStrategyTag);
        }
    }

    @Override public void onRegionUpdated(BrareMexTask.Region update) {
        for (BrareMexTask.Listener listener : listeners) {
            listener.onRegionUpdated(update);
        }
    }

    @Override public void onRegionsRefreshed() {
        for (BrareMexTask.Listener listener : listeners) {
            listener.onRegionsRefreshed();
        }
    }

    @Override public void onRegionFailed(BrareMexTask.Region update) {
        for (BrareMexTask.Listener listener : listeners) {
            listener.onRegionFailed(update);
        }
    }

    @Override public void onRegionCancelled(BrareMexTask.Region update) {
        for (BrareMexTask.Listener listener : listeners) {
            listener.onRegionCancelled(update);
        }
    }
}
