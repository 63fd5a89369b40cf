/*
 * Runs when paths are resolved and builds a set of country codes that covers the itinerary's
 * destination and its via waypoints. If the set is not empty, it stores the set with the trip's
 * bounding box under the listener task's name through the map data service. The route store and
 * the observer are cast to ItineraryImpl and ItineraryListenerTask, and every read of itinerary
 * fields happens under that itinerary's lock. The finish runnable runs last on every call.
 */
package app.route.manager;

import app.core.Location2;
import app.route.plan.ItineraryImpl;
import app.route.plan.LocationObserver;
import app.util.BoundingBox;
import app.util.CountryCodes;
import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

import java.util.ArrayList;
import java.util.Set;

/**
 * Collects the country codes of an itinerary's destination and stops and passes them,
 * with the itinerary's bounds, to the itinerary manager.
 */
public final class ItineraryUpdateCallback implements ItineraryManagerImpl.Callback2 {

    public final Set<CountryCodes.CountryCode> foundRoutes;
    public final LocationObserver routeStore;
    public final ItineraryManagerImpl.Observer callback;

    public ItineraryUpdateCallback(
            Set<CountryCodes.CountryCode> foundRoutes,
            LocationObserver routeStore,
            ItineraryManagerImpl.Observer callback) {
        this.foundRoutes = foundRoutes;
        this.routeStore = routeStore;
        this.callback = callback;
    }

    @Override public void onPathsResolved(CountryCodes.CountryCode routeCountry) {
        Location2 route;
        CountryCodes.CountryCode expectedCountryCode;
        final Set<CountryCodes.CountryCode> foundRoutes = this.foundRoutes;
        final LocationObserver routeStore = this.routeStore;
        final ItineraryManagerImpl.Observer callback = this.callback;

        // With a null routeCountry the set is left untouched, so whether anything is stored
        // depends only on what the set already held.
        if (routeCountry != null) {
            foundRoutes.add(routeCountry);

            // If needed, add the country code of the itinerary's destination:
            ItineraryImpl itinerary = (ItineraryImpl) routeStore;
            synchronized (itinerary.lock) {
                route = itinerary.destinationWaypoint.route;
            }
            expectedCountryCode = ItineraryManagerImpl.getCountryCode(route);
            if (expectedCountryCode != null) {
                // The destination's code is added only when the set holds exactly one code that
                // differs from it. Example: {A} with destination B becomes {A, B}, while a set of
                // two codes gets nothing added.
                if (foundRoutes.size() == 1 && !foundRoutes.iterator().next().equals(expectedCountryCode)) {
                    foundRoutes.add(expectedCountryCode);
                }

                // collect the locations of all entries that are not being populated
                ArrayList<Location2> temp = new ArrayList<>();
                // Locations are copied out under the lock so that getCountryCode runs without
                // holding it.
                synchronized (itinerary.lock) {
                    for (ItineraryImpl.Waypoint entry : itinerary.viaWaypoints) {
                        if (entry.state != ItineraryImpl.WaypointState.POPULATING) {
                            temp.add(entry.route);
                        }
                    }
                }
                for (Location2 r : temp) {
                    CountryCodes.CountryCode countryCode = ItineraryManagerImpl.getCountryCode(r);
                    if (countryCode == null) {
                        // one of the locations has no country code, so the set cannot be complete
                        foundRoutes.clear();
                        break;
                    }
                    foundRoutes.add(countryCode);
                }
            }
        }

        ItineraryListenerTask twiceBankedCallback = (ItineraryListenerTask) callback;
        final ItineraryManagerImpl itineraryService = twiceBankedCallback.manager;
        final String name = twiceBankedCallback.name;
        final LocationObserver trip = twiceBankedCallback.trip;
        final Runnable onFinish = twiceBankedCallback.callback;

        if (!foundRoutes.isEmpty()) {
            BoundingBox bounds;
            RouteSettingsView t;
            t = itineraryService.mapDataService;
            ItineraryImpl tripReference = (ItineraryImpl) trip;
            synchronized (tripReference.lock) {
                // Bounds are computed once and reused for as long as pendingBounds stays non-null.
                if (tripReference.pendingBounds == null) {
                    tripReference.updatePendingBounds();
                }
                bounds = tripReference.pendingBounds;
            }
            t.storeItineraryBoundingBox(name, bounds, foundRoutes);
        }
        // Runs even when nothing was stored or the set was cleared.
        onFinish.run();
    }
}
