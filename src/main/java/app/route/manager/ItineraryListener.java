/*
 * Turns the first location of a track result into a country code for the itinerary callback, or
 * passes null when there are no locations.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

import app.core.Location2;

import java.util.List;

public final class ItineraryListener implements LocationInfoManager.TrackListener {
    public final ItineraryManagerImpl.Callback2 callback;

    public ItineraryListener(ItineraryManagerImpl.Callback2 pathsCallback) {
        this.callback = pathsCallback;
    }

    @Override
    public final void onLocations(List list) {
        ItineraryManagerImpl.Callback2 pathsCallback = this.callback;
        // Both branches call back, so the callback hears about empty results too; later locations
        // are not used.
        if (list.isEmpty()) {
            ((ItineraryUpdateCallback) pathsCallback).onPathsResolved(null);
            return;
        }
        ((ItineraryUpdateCallback) pathsCallback).onPathsResolved(ItineraryManagerImpl.getCountryCode((Location2) list.get(0)));
    }
}
