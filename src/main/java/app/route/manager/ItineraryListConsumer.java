/*
 * Handles locations from a track lookup. When at least one arrives, it asks the itinerary manager
 * to fill the named itinerary with the captured route and stops plus the first location, and
 * passes along the creation listener.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

import app.core.Location2;

import java.util.List;
import java.util.Objects;

public final class ItineraryListConsumer implements LocationInfoManager.TrackListener {
   public final ItineraryManagerImpl manager;
   public final String name;
   public final Location2 route;
   public final List stops;
   public final ItineraryStorageView.ItineraryCreateListener callback;

   @Override
   public final void onLocations(List locations) {
      ItineraryManagerImpl itineraryManager = this.manager;
      String itineraryName = this.name;
      Location2 location = this.route;
      List stopList = this.stops;
      ItineraryStorageView.ItineraryCreateListener listener = this.callback;
      Objects.requireNonNull(itineraryManager);
      // If the list is empty, nothing is populated and the creation listener is not reached from
      // this path.
      if (!locations.isEmpty()) {
         // Only the first location is used, and it is passed through its copy(). Any later
         // locations are ignored.
         itineraryManager.populateItineraryWithLocations(itineraryName, location, stopList, ((Location2) locations.get(0)).copy(), listener);
      }
   }

   public ItineraryListConsumer(ItineraryManagerImpl manager, String name, Location2 route, List stops, ItineraryStorageView.ItineraryCreateListener callback) {
      this.manager = manager;
      this.name = name;
      this.route = route;
      this.stops = stops;
      this.callback = callback;
   }
}
