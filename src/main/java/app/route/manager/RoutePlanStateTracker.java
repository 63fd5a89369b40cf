/*
 * Plan-state listener that keeps the vehicle profile manager's routePlans map keyed by each
 * request's profile name, adding or removing entries as the reported phase changes.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;

import app.core.value.RouteRequest;
import app.util.DebugFlags;

/**
 * Keeps routePlans limited to requests that are still being planned.
 */
public final class RoutePlanStateTracker implements NavigationManager.PlanStateListener {
    public final VehicleProfileManagerImpl vehicleProfileManager;

    public RoutePlanStateTracker(VehicleProfileManagerImpl vehicleProfileManager) {
        this.vehicleProfileManager = vehicleProfileManager;
    }

    @Override
    public final void onPlanStateChanged(final RouteRequest request, final NavigationManager.PlanPhase planState) {
        final VehicleProfileManagerImpl vehicleProfileManager = this.vehicleProfileManager;
        final RouteManagerBase.ManagerRegistration descriptor = VehicleProfileManagerImpl.REGISTRATION;
        if (DebugFlags.DEBUG_INFO) {
            // Debug message; not otherwise used.
            final String message = "onRoutePlanState(" + request.getProfileName() + "," + planState + ")";
        }
        // PLANNED and ACTIVATING fall to the default branch, so an entry stays in the map through
        // those phases until a later phase removes it.
        switch (planState) {
            case INIT:
            case UNDER_PLAN:
            case PLANNING:
                // A second request with the same profile name replaces the first in the map.
                vehicleProfileManager.routePlans.put(request.getProfileName(), request);
                break;
            case ACTIVE:
            case STARTED:
            case ARRIVED:
            case PASSED:
            case INVALIDATING:
            case INVALID:
            case DEAD:
                // Removal goes by profile name alone, so it also drops a different request stored
                // under that name.
                vehicleProfileManager.routePlans.remove(request.getProfileName());
                break;
            default:
                break;
        }
    }
}
