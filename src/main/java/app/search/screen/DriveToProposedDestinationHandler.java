/*
 * Receives the resolved locations for a trip and starts driving through the
 * StartDriveToProposedDestination action. The list order depends on whether the trip has a
 * departure: the departure comes first when present, then the destination, then any waypoints.
 * Each location's persistent string is written to the action before all the locations are
 * released.
 */
package app.search.screen;

import android.net.Uri;

import com.obsatro.navui.appkit.action.StartDriveToAction;

import app.action2.ActionHost;
import app.core.Location2;
import d.a.a.q0.functional.Lists;
import app.geo.model.MapPlace;
import app.geo.model.Trip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Starts driving to a proposed destination with the resolved departure, waypoint and destination locations.
 */
public final class DriveToProposedDestinationHandler implements io.reactivex.functions.Consumer {
     public final SuggestionConfirmationScreen screen;
     public final Trip destination;

     public DriveToProposedDestinationHandler(final SuggestionConfirmationScreen screen, final Trip destination) {
          this.screen = screen;
          this.destination = destination;
     }

     @Override
     public final void accept(final Object o) {
          final SuggestionConfirmationScreen screen = this.screen;
          final Trip destination = this.destination;
          // Expects at least one location, or two when a departure is set; fewer throws
          // IndexOutOfBoundsException.
          final List<Location2> list = (List<Location2>) o;
          Objects.requireNonNull(screen);
          final MapPlace mapPlace = destination.departure;
          Location2 departureLocation = null;
          List<Location2> waypointLocations;
        if (mapPlace != null) {
            departureLocation = list.get(0);
        }
        Location2 destinationLocation;
        if (mapPlace != null) {
            destinationLocation = list.get(1);
        } else {
            destinationLocation = list.get(0);
        }
        // Waypoints start after the fixed entries: with a departure and 4 locations they are
        // indices 2 and 3; without a departure and with only 1 location there are none.
        if (list.size() > ((mapPlace != null) ? 2 : 1)) {
            waypointLocations = list.subList((mapPlace != null) ? 2 : 1, list.size());
        } else {
            waypointLocations = Collections.emptyList();
        }
        final Uri parse = Uri.parse("action://StartDriveToProposedDestination");
        final ActionHost action = screen.appContext.resolveItem(parse);
        if (departureLocation != null) {
            action.setValue(StartDriveToAction.departureLocationKey, departureLocation.toPersistentString());
        }
        if (!waypointLocations.isEmpty()) {
             // Converted to persistent strings and copied into an ArrayList.
             List locationsList = Lists.map(waypointLocations, Location2::toPersistentString);
             action.setValue(StartDriveToAction.waypointsKey, new ArrayList<>(locationsList));
        }
          action.setValue(StartDriveToAction.destinationLocationKey, destinationLocation.toPersistentString());
          action.isEnabled();

          // Released only after every value has been written, since the strings are read from the
          // live locations.
          for (Location2 location : list) {
              location.release();
          }
     }
}
