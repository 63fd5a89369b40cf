/*
 * Runs the final save of a new itinerary. It takes the itinerary manager from the resolver and
 * asks that manager's storage to save the trip under a description made from the name. An
 * AddCallback built with the caller's listener and the trip receives the result.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

import app.route.elements.ItineraryDescription;
import app.route.plan.LocationObserver;

/**
 * Last step of storing a new itinerary: saves the resolved trip under its name once its
 * countries are known.
 */
public final class ItineraryStoreTask implements Runnable {
    public final ItineraryResolver resolver;
    public final String name;
    public final LocationObserver trip;
    public final ItineraryStorageView.ItineraryCreateListener callback;

    public ItineraryStoreTask(ItineraryResolver resolver, String name, LocationObserver trip,
                              ItineraryStorageView.ItineraryCreateListener callback) {
        this.resolver = resolver;
        this.name = name;
        this.trip = trip;
        this.callback = callback;
    }

    @Override
    public void run() {
        ItineraryManagerImpl manager = resolver.itineraryManager;
        // AddCallback is an inner class, so it is bound to this manager instance; the same trip
        // goes both to the save and to the callback.
        manager.itineraryStorage.saveItinerary(new ItineraryDescription(name), trip, manager.new AddCallback(callback, trip));
    }
}
