/*
 * Passes every received horizon segment, unfiltered, to the session's MPP-and-sub-paths
 * restriction overlay; it throws if MapSessionInitCallback stage 0 has not yet assigned that
 * overlay.
 */
package app.alerts;

import app.horizon.VehicleHorizonSegment;
import app.horizon.VehicleHorizonSegmentsListener;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MppSegmentsListener
        implements VehicleHorizonSegmentsListener {
    public final LowEmissionZoneController.MapSession session;

    public MppSegmentsListener(LowEmissionZoneController.MapSession session) {
        this.session = session;
    }

    @Override
    public void onSegmentsReceived(List<VehicleHorizonSegment> segments) {
        Intrinsics.checkNotNullParameter(segments, "segments");
        LowEmissionZoneController.MapSession.getMppAndSubPathsMapMarkerManager(session).updateRestrictions(segments);
    }
}
