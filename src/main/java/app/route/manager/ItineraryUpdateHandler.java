/*
 * Builds an itinerary once a location lookup answers. The first returned location heads the routes
 * list, the rest of an existing route list from startIndex follows it, and ItineraryManagerImpl
 * then fills the named itinerary with them, passing on the query, callback location and create
 * listener.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

import app.core.Location2;

import java.util.List;

public final class ItineraryUpdateHandler implements LocationInfoManager.TrackListener {
    public final ItineraryStorageView.ItineraryCreateListener listener;
    public final Location2 query;
    public final Location2 callback;
    public final List routeList;
    public final int startIndex;
    public final String name;
    public final List routes;
    public final ItineraryManagerImpl itineraryManager;

    public ItineraryUpdateHandler(ItineraryManagerImpl itineraryManager, List routes, List routeList, int startIndex, String name, Location2 query, Location2 callback, ItineraryStorageView.ItineraryCreateListener listener) {
        this.itineraryManager = itineraryManager;
        this.routes = routes;
        this.routeList = routeList;
        this.startIndex = startIndex;
        this.name = name;
        this.query = query;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void onLocations(List list) {
        // An empty lookup result does nothing, so the listener is not called in that case.
        if (!list.isEmpty()) {
            // Only a copy of the first location is used; for example, with a routeList of 5
            // entries and startIndex 2, routes gains that copy plus entries 2, 3 and 4. Entries
            // already in routes stay in front of them.
            this.routes.add(((Location2) list.get(0)).copy());
            this.routes.addAll(this.routeList.subList(this.startIndex, this.routeList.size()));
            this.itineraryManager.populateItineraryWithLocations(this.name, this.query, this.routes, this.callback, this.listener);
        }
    }

}
