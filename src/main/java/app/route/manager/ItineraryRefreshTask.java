/*
 * Each run registers a new ListLoadCallback, bound to the manager and carrying fullUpdate, as a
 * listener on the manager's itinerary storage.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

/** Task to refresh itineraries. */
public final class ItineraryRefreshTask implements Runnable {
    public final ItineraryManagerImpl itineraryManager;
    public final boolean fullUpdate;

    @Override
    public void run() {
        // Every run adds one more listener, even when the same task runs twice.
        itineraryManager.itineraryStorage.addItineraryListener(itineraryManager.new ListLoadCallback(fullUpdate));
    }

    public ItineraryRefreshTask(final ItineraryManagerImpl itineraryManager, final boolean fullUpdate) {
        this.itineraryManager = itineraryManager;
        this.fullUpdate = fullUpdate;
    }
}
