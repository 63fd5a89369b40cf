/*
 * Keeps a NearestParkingSearchController in step with each route segment update. An active search
 * is stopped when the arrival point turns FAR or the route id changes. A newly reached arrival
 * calls onRouteChanged. An arrival accepted by ArrivalMode.shouldNotifyArrival activates the
 * controller and either starts a location lookup or notifies listeners at once. The update ends by
 * storing a copy of the location and the arrival mode, which the next call compares against.
 */
package app.nav.ui;

import app.core.Location2;
import app.core.value.ArrivalMode;
import app.screens.NavTextUtils;
import app.map.defaultmap.SigDefaultMap;
import app.util.DebugFlags;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

public final class ArrivalModeListener implements CurrentRouteTask.RouteSegmentListener {
    public final NearestParkingSearchController navigation;

    public ArrivalModeListener(NearestParkingSearchController nearestParkingSearchController) {
        this.navigation = nearestParkingSearchController;
    }

    @Override
    public final void onSegment(ArrivalMode arrivalMode, Location2 location2) {
        boolean majorType = false;
        NearestParkingSearchController nearestParkingSearchController = this.navigation;
        // With no task at all the update is processed; only a present task in a state other than
        // NO_DEMO drops it.
        if (nearestParkingSearchController.mBelleRioTask == null ? false : nearestParkingSearchController.mBelleRioTask.getState() != BelleRioTask.SimulationState.NO_DEMO) {
            return;
        }
        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilder sb = new StringBuilder("setArrivalMode(), arrivalMode: ");
            sb.append(arrivalMode);
            sb.append(", arrivalPoint: ");
            sb.append(location2);
        }
        // mCurrentRoute still holds the previous arrival mode here, so a differing route id means
        // the route was replaced; a null previous route skips that check.
        if (nearestParkingSearchController.mActive) {
            if (arrivalMode.arrivalPointProximity == ArrivalMode.ArrivalPointProximity.FAR) {
                nearestParkingSearchController.stopRouteSearch(false);
            } else if (nearestParkingSearchController.mCurrentRoute != null && nearestParkingSearchController.mCurrentRoute.routeId != arrivalMode.routeId) {
                nearestParkingSearchController.stopRouteSearch(false);
            }
        }
        // Fires only on the change from not reached to reached, judged against the previous
        // arrival mode.
        if (nearestParkingSearchController.mActive && !nearestParkingSearchController.isReached(nearestParkingSearchController.mCurrentRoute) && nearestParkingSearchController.isReached(arrivalMode)) {
            nearestParkingSearchController.onRouteChanged(arrivalMode.location);
        }
        if (ArrivalMode.shouldNotifyArrival(arrivalMode, nearestParkingSearchController.mCurrentRoute)) {
            nearestParkingSearchController.mActive = true;
            if (arrivalMode.locationLite != null && NavTextUtils.isMajorType(arrivalMode.locationLite)) {
                majorType = true;
            }
            // Pending is true only when locationLite is present and of a major type; every other
            // case resets it to false.
            nearestParkingSearchController.mSearchPending = majorType;
            // Address, recent destination and POI locations go through the storage lookup, whose
            // listener is built with the location and arrival mode; other types are handled here
            // at once.
            if (location2.getType() == Location2.LocationType.ADDRESS || location2.getType() == Location2.LocationType.RECENT_DESTINATION || location2.getType() == Location2.LocationType.POI) {
                nearestParkingSearchController.mLocationStorageTask.findLocation("/", new LocationStorageListener(nearestParkingSearchController, location2, arrivalMode));
            } else {
                if (nearestParkingSearchController.isReached(arrivalMode)) {
                    nearestParkingSearchController.onRouteChanged(arrivalMode.location);
                }
                nearestParkingSearchController.notifyListeners(arrivalMode, location2);
                nearestParkingSearchController.mAppContext.getRouteState().requestComponent(SigDefaultMap.class, MapStateFlagConsumer.INSTANCE);
            }
        }
        // The previous copy is released before it is replaced; a null location leaves the field
        // null.
        if (nearestParkingSearchController.mCurrentRouteLocation != null) {
            nearestParkingSearchController.mCurrentRouteLocation.release();
            nearestParkingSearchController.mCurrentRouteLocation = null;
        }
        if (location2 != null) {
            nearestParkingSearchController.mCurrentRouteLocation = location2.copy();
        }
        nearestParkingSearchController.mCurrentRoute = arrivalMode;
    }
}
