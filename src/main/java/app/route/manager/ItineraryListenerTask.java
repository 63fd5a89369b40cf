/*
 * Bundles an itinerary manager, a name, a location observer and a callback into one itinerary
 * manager observer. All four fields are public, final and set once in the constructor.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

import app.route.plan.LocationObserver;

public final class ItineraryListenerTask implements ItineraryManagerImpl.Observer {

    public final ItineraryManagerImpl manager;
    public final String name;
    public final LocationObserver trip;
    public final Runnable callback;

    public ItineraryListenerTask(ItineraryManagerImpl manager, String name,
                                 LocationObserver trip,
                                 Runnable callback) {
        this.manager = manager;
        this.name = name;
        this.trip = trip;
        this.callback = callback;
    }
}
