/*
 * Rebuilds the route element manager's element list each time the active route changes. A non-null
 * task registers the position listener and the ADAS observer. Then, under the element lock, it
 * creates the final route element, any waypoint elements and the traffic elements before
 * rebuilding the list. A null task unregisters both listeners, zeroes the version and notifies
 * listeners.
 */
package app.route.manager;

import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.route.elements.DestinationElement;
import app.route.elements.TrackStartElement;
import app.navigation.sigadas.SigAdasStubsManager;
import app.route.plan.RouteSummary;
import app.screen.NavUtils;
import app.util.DebugFlags;
import com.obsatro.navui.sigtaskkit.managers.RouteElementManagerImpl;

import java.util.List;

import io.reactivex.disposables.Disposable;

public final class ActiveRouteListener implements NavigationManager.RouteEventListener {

    public final RouteElementManagerImpl routeElementManager;

    public ActiveRouteListener(RouteElementManagerImpl routeElementManager) {
        this.routeElementManager = routeElementManager;
    }

    @Override
    public final void onRouteEvent(final RouteTask task) {
        RouteElementManagerImpl re = this.routeElementManager;
        List<Integer> wps;

        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder().append("onActiveRoute(").append(task != null ? (Object) Long.valueOf(task.getTimestamp()) : "null").append(")").toString();
        }

        // The previous route's subscription is disposed before anything is cleared; a null
        // subscription, as on the first event, is skipped.
        Disposable subscription = re.subscription;
        if (subscription != null) {
            subscription.dispose();
        }

        // Elements are cleared on both branches, so a null task leaves the manager with an empty
        // list.
        re.clearElements();
        if (task != null) {
            // The route's elements then arrive through the route manager's segment and instruction
            // listeners registered in onInitialize.
            re.routeManager.addInstructionOverviewListener(re.positionListener);

            SigAdasStubsManager adasManager = re.routeObserver;
            // The observer's clock is pointed at the route manager before the observer registers
            // as a navigation-event set listener.
            adasManager.clock = re.routeManager;
            adasManager.navEvents.addSetListener(adasManager);

            synchronized (re.elementLock) {
                // Requests from the current location to a track end in a TrackStartElement; every
                // other request kind ends in a DestinationElement. Both take the guidance's travel
                // distance, and the guidance must be a RouteSummary or the cast throws
                // ClassCastException.
                if (task.getRequestType() == RouteRequest.RouteRequestKind.FROM_CURRENT_LOCATION_TO_TRACK) {
                    re.route = new TrackStartElement(((RouteSummary) task.getGuidance()).travelDistance);
                } else {
                    re.route = new DestinationElement(((RouteSummary) task.getGuidance()).travelDistance);
                }

                wps = ((RouteSummary) task.getGuidance()).viaPointOffsets;
                // Waypoint elements are created only when NavUtils.isEmptyCollection reports the
                // via-point offsets as non-empty.
                if (!NavUtils.isEmptyCollection(wps)) {
                    re.createWaypointElements(wps, task);
                }

                // Traffic elements are appended from the route manager's current instruction list
                // while the lock is still held.
                re.trafficElements.addAll(re.routeManager.getInstructionList());
            }

            // Rebuilding happens after the lock is released, once the route, waypoint and traffic
            // elements are all in place.
            re.rebuildElementList();

        } else {
            re.routeManager.removeInstructionOverviewListener(re.positionListener);
            re.version = 0;

            SigAdasStubsManager adasManager = re.routeObserver;
            adasManager.navEvents.removeSetListener(adasManager);

            // This branch skips rebuildElementList, so listeners learn of the cleared state
            // through this direct notification.
            re.notifyListeners();
        }
    }

}
