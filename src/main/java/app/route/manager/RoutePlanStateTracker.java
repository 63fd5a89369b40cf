package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.VehicleProfileManagerImpl;

import app.core.value.RouteRequest;
import app.util.DebugFlags;

/**
 * Keeps requestsById limited to requests that are still being planned.
 */
public final class RoutePlanStateTracker implements NavigationManager.PlanStateListener {
    public final VehicleProfileManagerImpl vehicleProfileManager;

    public RoutePlanStateTracker(VehicleProfileManagerImpl vehicleProfileManager) {
        this.vehicleProfileManager = vehicleProfileManager;
    }

    @Override
    public final void onPlanStateChanged(final RouteRequest request, final NavigationManager.PlanPhase planState) {
        final VehicleProfileManagerImpl vehicleProfileManager = this.vehicleProfileManager;
        final ManagerType.Descriptor descriptor = VehicleProfileManagerImpl.DESCRIPTOR;
        if (DebugFlags.DEBUG_INFO) {
            // Debug message; not otherwise used.
            final String message = "onRoutePlanState(" + request.getId() + "," + planState + ")";
        }
        // INIT, UNDER_PLAN and PLANNING store the request; ACTIVE through DEAD remove it; PLANNED
        // and ACTIVATING leave the map unchanged.
        switch (planState) {
            case INIT:
            case UNDER_PLAN:
            case PLANNING:
                vehicleProfileManager.requestsById.put(request.getId(), request);
                break;
            case ACTIVE:
            case STARTED:
            case ARRIVED:
            case PASSED:
            case INVALIDATING:
            case INVALID:
            case DEAD:
                vehicleProfileManager.requestsById.remove(request.getId());
                break;
            default:
                break;
        }
    }
}
