/*
 * Builds a chain of itinerary tasks when the observed trip reports a removed location. An update
 * callback feeds a listener task, which feeds a store task, which reports to the create listener.
 * The departure's country starts the chain: for a home or work departure with no known country,
 * the location service validates the departure coordinate first and the chain continues from its
 * listener; otherwise it continues at once.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

import app.core.Location2;
import app.poi.detail.SigLocation;
import app.route.plan.ItineraryImpl;
import app.route.plan.LocationObserver;
import app.util.CountryCodes;
import app.util.DebugFlags;

import java.util.EnumSet;

public class ItineraryResolver implements LocationObserver.Callbacks {

    public final ItineraryManagerImpl itineraryManager;

    public final String name;

    public final ItineraryStorageView.ItineraryCreateListener callback;

    public ItineraryResolver(ItineraryManagerImpl itineraryManager, String name, ItineraryStorageView.ItineraryCreateListener callback) {
        this.itineraryManager = itineraryManager;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void onLocationAdded(LocationObserver trip, int locationIndex) {
        // Adding a location starts no tasks; only debug work happens here.
        if (DebugFlags.DEBUG_LOCATIONS) {
            trip.toString();
        }
    }

    @Override
    public void onLocationRemoved(LocationObserver trip) {
        ItineraryStoreTask storeTask = new ItineraryStoreTask(this, name, trip, callback);
        ItineraryListenerTask listenerTask = new ItineraryListenerTask(itineraryManager, name, trip, storeTask);
        // The country set starts empty and is handed to the update callback.
        EnumSet<CountryCodes.CountryCode> countries = EnumSet.noneOf(CountryCodes.CountryCode.class);
        ItineraryUpdateCallback updateCallback = new ItineraryUpdateCallback(countries, trip, listenerTask);
        ItineraryImpl observedTrip = (ItineraryImpl) trip;
        SigLocation departure;
        // The departure is read under the itinerary's lock; the trip must be an ItineraryImpl or
        // the cast throws.
        synchronized (observedTrip.lock) {
            departure = observedTrip.departure;
        }
        CountryCodes.CountryCode country = ItineraryManagerImpl.getCountryCode(departure);
        // Home and work locations without a known country get their address resolved first
        if (country == null && departure != null) {
            Location2.LocationType type = departure.getType();
            if (type == Location2.LocationType.HOME || type == Location2.LocationType.WORK) {
                itineraryManager.locationService.validateRoute(departure.getCoordinate(), new ItineraryListener(updateCallback));
                return;
            }
        }
        // A null country still reaches this call when the departure is null or is neither home nor
        // work.
        updateCallback.onPathsResolved(country);
    }
}
