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

/**
 * Rebuilds the route elements whenever the active route changes; a null task means there is no
 * active route.
 */
public final class ActiveRouteListener implements RouteStateManager.RouteEventListener {

    public final RouteElementManagerImpl routeElementManager;

    public ActiveRouteListener(RouteElementManagerImpl routeElementManager) {
        this.routeElementManager = routeElementManager;
    }

    @Override
    public final void onActiveRoute(final RouteTask task) {
        RouteElementManagerImpl re = this.routeElementManager;
        List<Integer> wps;

        if (DebugFlags.DEBUG_LOGGING) {
            new StringBuilder().append("onActiveRoute(").append(task != null ? (Object) Long.valueOf(task.getTimestamp()) : "null").append(")").toString();
        }

        // The previous route subscription is disposed before the new one is made, so old route
        // events cannot add to the fresh element list.
        Disposable subscription = re.subscription;
        if (subscription != null) {
            subscription.dispose();
        }

        // Elements are cleared in both cases, so a null task leaves an empty list.
        re.clearElements();
        if (task != null) {
            re.subscription = re.routeEventSource.observeRoute(task).F(new RouteElementConsumer(re), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
            re.routeManager.addInstructionOverviewListener(re.positionListener);

            SigAdasStubsManager adasManager = re.routeObserver;
            adasManager.clock = re.routeManager;
            adasManager.navEvents.register(adasManager);

            // Building the elements under the lock keeps readers from seeing a list that is only
            // half built.
            synchronized (re.elementLock) {
                // Track routes start with a track start element; all other routes end with a
                // destination element. Both use the route's travel distance.
                if (task.getRequestKind() == RouteRequest.RequestKind.FROM_CURRENT_LOCATION_TO_TRACK) {
                    re.route = new TrackStartElement(((RouteSummary) task.getGuidance()).travelDistance);
                } else {
                    re.route = new DestinationElement(((RouteSummary) task.getGuidance()).travelDistance);
                }

                wps = ((RouteSummary) task.getGuidance()).viaPointOffsets;
                // Waypoint elements are created only when there are via point offsets.
                if (!NavUtils.isEmptyCollection(wps)) {
                    re.createWaypointElements(wps, task);
                }

                re.trafficElements.addAll(re.routeManager.getInstructionList());
            }

            // Runs outside the lock, after every element has been added.
            re.rebuildElementList();

        } else {
            re.routeManager.removeInstructionOverviewListener(re.positionListener);
            // Resetting the version lets listeners treat the next route as new.
            re.version = 0;

            SigAdasStubsManager adasManager = re.routeObserver;
            adasManager.navEvents.unregister(adasManager);

            re.notifyListeners();
        }
    }

}
