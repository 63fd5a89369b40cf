/*
 * Teardown actions for the LowEmissionZoneController.MapSession held in target, with caseIndex
 * choosing what to release. Cases 0 and 1 each take a RouteRestrictionOverlay from the session,
 * empty its segments, clear its markers and release its composite releasable. Case 2 releases the
 * session's LowEmissionTubeBuilder and case 3 executes its HorizonSubscriptions. Cases 2 and 3
 * need their session field assigned first, or they throw an UninitializedPropertyAccessException.
 */
package unnamed;

import app.alerts.LowEmissionZoneController;
import app.route.restriction.ui.HorizonSubscriptions;
import app.route.restriction.ui.LowEmissionTubeBuilder;
import app.route.restriction.ui.RouteRestrictionOverlay;
import app.util.Action;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionTaskRunner implements Action {
    public final int caseIndex;
    public final Object target;

    @Override
    public final void execute() {
        int i = this.caseIndex;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    LowEmissionTubeBuilder lowEmissionTubeBuilder = ((LowEmissionZoneController.MapSession) this.target).lowEmissionZoneRouteTubeManager;
                    if (lowEmissionTubeBuilder != null) {
                        // Releases what the tube builder holds (its route task and route listener).
                        lowEmissionTubeBuilder.compositeReleasable.release();
                        return;
                    } else {
                        // Running case 2 before lowEmissionZoneRouteTubeManager is assigned throws
                        // UninitializedPropertyAccessException.
                        Intrinsics.throwUninitializedPropertyAccessException("lowEmissionZoneRouteTubeManager");
                        throw null;
                    }
                } else if (i == 3) {
                    HorizonSubscriptions horizonSubscriptions = ((LowEmissionZoneController.MapSession) this.target).subscriptionManager;
                    if (horizonSubscriptions != null) {
                        // For case 3, executing the subscription manager is the whole teardown
                        // step.
                        horizonSubscriptions.execute();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("subscriptionManager");
                        throw null;
                    }
                }
                // Any caseIndex other than 0 to 3 throws a NullPointerException.
                throw null;
            }
            // This applies the same three-step teardown as case 0, but to the mpp-and-sub-paths
            // overlay.
            RouteRestrictionOverlay restrictionMarkerManager = LowEmissionZoneController.MapSession.getMppAndSubPathsMapMarkerManager((LowEmissionZoneController.MapSession) this.target);
            // Segments are replaced with the empty list before the markers are cleared and
            // resources released, so the overlay keeps no segments afterwards.
            restrictionMarkerManager.segments = kotlin.collections.EmptyList.INSTANCE;
            restrictionMarkerManager.clearMarkers();
            restrictionMarkerManager.compositeReleasable.release();
            return;
        }
        // Case 0 pairs with the first overlay created (mpp), case 1 with the second.
        RouteRestrictionOverlay markerManager = LowEmissionZoneController.MapSession.getMppMapMarkerManager((LowEmissionZoneController.MapSession) this.target);
        markerManager.segments = kotlin.collections.EmptyList.INSTANCE;
        markerManager.clearMarkers();
        markerManager.compositeReleasable.release();
    }

    public SubscriptionTaskRunner(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }
}
