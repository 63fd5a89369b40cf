package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

import app.core.Favorite;
import app.route.location.TripLocation;
import app.route.plan.LocationObserver;
import app.route.manager.plan.ObservedTrip;
import app.util.Country;
import app.util.DebugFlags;

import java.util.EnumSet;

/**
 * Resolves the country of a trip's departure before the itinerary is stored under the given name.
 */
public class ItineraryResolver implements LocationObserver.Callbacks {

    public final ItineraryManagerImpl itineraryManager;

    public final String name;

    public final ItineraryStorageView.ItineraryLoadListener callback;

    public ItineraryResolver(ItineraryManagerImpl itineraryManager, String name, ItineraryStorageView.ItineraryLoadListener callback) {
        this.itineraryManager = itineraryManager;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void onLocationAdded(LocationObserver trip, int locationIndex) {
        if (DebugFlags.DEBUG_LOCATIONS) {
            trip.toString();
        }
    }

    @Override
    public void onLocationRemoved(LocationObserver trip) {
        // The chain runs update callback, then listener task, then store task, so storing happens
        // after the country is known.
        ItineraryStoreTask storeTask = new ItineraryStoreTask(this, name, trip, callback);
        ItineraryListenerTask listenerTask = new ItineraryListenerTask(itineraryManager, name, trip, storeTask);
        EnumSet<Country.Code> countries = EnumSet.noneOf(Country.Code.class);
        ItineraryUpdateCallback updateCallback = new ItineraryUpdateCallback(countries, trip, listenerTask);
        ObservedTrip observedTrip = (ObservedTrip) trip;
        TripLocation departure;
        // The departure is read under the trip's lock because it can change concurrently.
        synchronized (observedTrip.lock) {
            departure = observedTrip.departure;
        }
        Country.Code country = ItineraryManagerImpl.getCountry(departure);
        // Home and work locations without a known country get their address resolved first
        if (country == null && departure != null) {
            Favorite.Type type = departure.favoriteType;
            if (type == Favorite.Type.HOME || type == Favorite.Type.WORK) {
                // The country then arrives asynchronously through the address resolver, so this
                // path returns without calling the update callback directly.
                itineraryManager.addressResolver.resolveAddress(departure.getCoordinate(), new ItineraryListener(updateCallback));
                return;
            }
        }
        // Reached with a null country for a missing departure or one that is neither home nor
        // work.
        updateCallback.onCountryResolved(country);
    }
}
