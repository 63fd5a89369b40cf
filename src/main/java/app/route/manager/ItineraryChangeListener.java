/*
 * Sets the save_changes_to_route_enabled flag in the event-pub manager's flag store each time an
 * itinerary finishes loading. The flag becomes true only when loading ends with DONE and the
 * loaded intermediate stops differ from the waypoints of the current plan.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.EventPubManagerImpl;
import com.obsatro.navui.taskkit.route.ItineraryStorageTask;

import app.route.elements.ItineraryDescription;
import app.route.plan.RoutePlanSettings;
import app.route.plan.TripPlan2;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ItineraryChangeListener implements ItineraryStorageView.ItineraryLoadListener {
   public final EventPubManagerImpl manager;
   public final RoutePlanSettings itinerary;

   @Override
   public final void onItineraryLoaded(ItineraryStorageTask.StorageStatus status, ItineraryDescription description, List locations) {
      EventPubManagerImpl eventPubManager = this.manager;
      RoutePlanSettings settings = this.itinerary;
      Objects.requireNonNull(eventPubManager);
      // Starting at false means every status other than DONE clears the flag.
      boolean changed = false;
      if (status == ItineraryStorageTask.StorageStatus.DONE) {
         List waypoints;
         // Only the first and last locations are dropped. For [A, B, C, D], subList(1, 3) gives
         // [B, C]; for [A, B], the result is empty. A list with fewer than two entries also yields
         // an empty list.
         if (locations.size() >= 2) {
            waypoints = locations.subList(1, locations.size() - 1);
         } else {
            waypoints = Collections.emptyList();
         }

         // List.equals compares both order and elements, so reordered stops count as a change. The
         // settings must be a TripPlan2.
         if (!waypoints.equals(((TripPlan2) settings).waypoints)) {
            changed = true;
         }
      }

      // The flag is written on every call, so it always reflects only the latest load.
      eventPubManager.flagStore.putBoolean("com.obsatro.navui.pubsub.save_changes_to_route_enabled", changed);
   }

   public ItineraryChangeListener(EventPubManagerImpl manager, RoutePlanSettings itinerary) {
      this.manager = manager;
      this.itinerary = itinerary;
   }
}
