/*
 * On each horizon update, asks the session's horizon subscriptions to refresh their segments and
 * stores the zone index on both restriction overlays; the two offsets and the inAdvance flag are
 * not used.
 */
package app.alerts;

import app.horizon.VehicleHorizonListener;
import app.route.restriction.ui.HorizonSubscriptions;
import kotlin.jvm.internal.Intrinsics;

public final class RouteProgressListener
        implements VehicleHorizonListener {
    public final LowEmissionZoneController.MapSession session;

    public RouteProgressListener(LowEmissionZoneController.MapSession session) {
        this.session = session;
    }

    @Override
    public void onHorizonUpdated(int zoneIndex, long advisedOffsetCm, int zoneOffsetCm, boolean inAdvance) {
        HorizonSubscriptions horizonSubscriptions = session.subscriptionManager;
        if (horizonSubscriptions != null) {
            horizonSubscriptions.refreshSegments();
            LowEmissionZoneController.MapSession.getMppMapMarkerManager(session).zoneIndex = zoneIndex;
            LowEmissionZoneController.MapSession.getMppAndSubPathsMapMarkerManager(session).zoneIndex = zoneIndex;
            return;
        }
        // Reached only when stage 0 has not yet created the subscription manager, so an update
        // before initialization throws.
        Intrinsics.throwUninitializedPropertyAccessException("subscriptionManager");
        throw null;
    }

}
