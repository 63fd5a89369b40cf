package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

import app.core.Location2;

import java.util.List;

/**
 * Continues building an itinerary once its departure has been resolved, using only the first
 * location found.
 */
public final class ItineraryLoadCallback implements LocationInfoManager.TrackListener {
    public final ItineraryManagerImpl manager;
    public final String name;
    public final List<Location2> vias;
    public final Location2 destination;
    public final ItineraryStorageView.ItineraryCreateListener callback;

    public ItineraryLoadCallback(ItineraryManagerImpl manager, String name, List<Location2> vias, Location2 destination,
                                 ItineraryStorageView.ItineraryCreateListener callback) {
        this.manager = manager;
        this.name = name;
        this.vias = vias;
        this.destination = destination;
        this.callback = callback;
    }

    @Override
    public void onLocations(List<Location2> locations) {
        // An empty result builds nothing and never calls the listener.
        if (!locations.isEmpty()) {
            manager.populateItineraryWithLocations(name, locations.get(0).copy(), vias, destination, callback);
        }
    }
}
