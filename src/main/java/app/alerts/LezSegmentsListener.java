/*
 * Feeds the vehicle-horizon segments for one map session into two places. Every segment goes to
 * the session's route restriction overlay. The low-emission-zone segments are turned into tubes by
 * the session's tube builder and set on the active route. The overlay and the tube builder are
 * assigned by MapSessionInitCallback stage 0, and a delivery before that throws, because the
 * getter and the check here reject unset values.
 */
package app.alerts;

import com.obsatro.welnenix.map.Route;

import app.guidance.instruction.WelneNixMapper;
import app.horizon.SegmentType;
import app.horizon.VehicleHorizonSegment;
import app.horizon.VehicleHorizonSegmentsListener;
import app.map.v2.MapLayerController;
import app.map.overlay.RouteExtensionController;
import app.route.restriction.ui.LowEmissionTubeBuilder;
import app.util.DebugFlags;
import app.util.Preconditions;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LezSegmentsListener
        implements VehicleHorizonSegmentsListener {
    public final LowEmissionZoneController.MapSession session;

    public LezSegmentsListener(LowEmissionZoneController.MapSession session) {
        this.session = session;
    }

    @Override
    public void onSegmentsReceived(List<VehicleHorizonSegment> segments) {
        Intrinsics.checkNotNullParameter(segments, "segments");
        LowEmissionZoneController.MapSession.getMppMapMarkerManager(session).updateRestrictions(segments);
        LowEmissionTubeBuilder lowEmissionTubeBuilder = session.lowEmissionZoneRouteTubeManager;
        if (lowEmissionTubeBuilder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lowEmissionZoneRouteTubeManager");
            throw null;
        }
        Intrinsics.checkNotNullParameter(segments, "segments");
        // Only LOW_EMISSION_ZONES segments become tubes; for example, three segments of which two
        // are low-emission zones give two candidates.
        List<VehicleHorizonSegment> segmentsOfType = new ArrayList<>();
        for (VehicleHorizonSegment segment : segments) {
            if (segment.type == SegmentType.LOW_EMISSION_ZONES) {
                segmentsOfType.add(segment);
            }
        }
        List lowEmissionZones;
        // Without a route no tubes are built, but an empty list is still passed on to the active
        // route below.
        if (lowEmissionTubeBuilder.hasRoute) {
            List<Object> tubes = new ArrayList<>();
            lowEmissionZones = tubes;
            for (VehicleHorizonSegment segment : segmentsOfType) {
                Object tube;
                try {
                    // A segment whose tube creation throws or returns null is dropped, and the
                    // rest continue; two candidates with one failure yield a one-element list.
                    tube = lowEmissionTubeBuilder.createTube(segment);
                } catch (Exception e) {
                    if (DebugFlags.LOG_WARNINGS) {
                        new StringBuilder("Skipping segment with UUID: ").append(segment.uuid).append(" due to: ")
                                .append(e.getMessage()).toString();
                    }
                    tube = null;
                }
                if (tube != null) {
                    tubes.add(tube);
                }
            }
        } else {
            lowEmissionZones = Collections.emptyList();
        }

        // The builder's map control must be a MapLayerController, otherwise this cast throws
        // ClassCastException.
        RouteExtensionController routeController = ((MapLayerController) lowEmissionTubeBuilder.mapVisualControl).routeController;

        // Fails with the given message when the route extension is null, before getActiveRoute
        // would be called on it.
        Preconditions.requireNonNullWithMessage(routeController.routeExtension, "RouteExtension destroyed");
        Route activeRoute = routeController.routeExtension.getActiveRoute();
        if (activeRoute != null) {
            try {
                // An IllegalArgumentException from mapping or setting the zones is caught, so a
                // rejected list does not propagate out of the listener; with no active route
                // nothing is set.
                activeRoute.setLowEmissionZones(WelneNixMapper.toLowEmissionZones(lowEmissionZones));
            } catch (IllegalArgumentException e) {
                if (DebugFlags.LOG_WARNINGS) {
                    e.getMessage();
                }
            }
        }
    }
}
