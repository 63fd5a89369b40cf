/*
 * Reports whether the vehicle lies inside a low-emission zone, given the horizon segments and the
 * vehicle's path offset. filterSegments keeps only the LOW_EMISSION_ZONES segments and picks the
 * one with the smallest pathOffset. It then tests the vehicle offset against that zone's start and
 * end.
 */
package app.bridge;

import app.context.AppContext;
import app.horizon.SegmentType;
import app.horizon.VehicleHorizonSegment;
import app.route.restriction.ui.MppIconType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LowEmissionZoneChecker extends SegmentSubscriptionProperty<Boolean> {

    public LowEmissionZoneChecker(AppContext appKit) {
        super(appKit,MppIconType.LOW_EMISSION_ZONE_STATUS_ICON,false);
    }

    @Override
    public Boolean filterSegments(List segments, Integer vehiclePositionOffset) {
        // A null offset returns false without looking at the segments.
        if (vehiclePositionOffset == null) {
            return false;
        } else {
            int positionOffset = ((Number)vehiclePositionOffset).intValue();
            Boolean result;
            Object nearest;

            zoneCheck: {
                ArrayList zoneSegments = new ArrayList();
                Iterator iterator = segments.iterator();

                Object element;
                while(iterator.hasNext()) {
                    element = iterator.next();
                    VehicleHorizonSegment segment = (VehicleHorizonSegment)element;
                    if (segment.type == SegmentType.LOW_EMISSION_ZONES) {
                        zoneSegments.add(element);
                    }
                }

                // pick the zone segment with the smallest path offset
                iterator = zoneSegments.iterator();
                // With no zone segments, element becomes null and the result below falls through
                // to false. With exactly one, that segment is taken without any comparison.
                if (!iterator.hasNext()) {
                    element = null;
                } else {
                    element = iterator.next();
                    if (iterator.hasNext()) {
                        nearest = element;
                        VehicleHorizonSegment first = (VehicleHorizonSegment)nearest;
                        int minOffset = first.pathOffset;

                        do {
                            Object candidate = iterator.next();
                            VehicleHorizonSegment candidateSegment = (VehicleHorizonSegment)candidate;
                            int candidateOffset = candidateSegment.pathOffset;
                            // The strict comparison keeps the earlier segment when offsets are
                            // equal.
                            if (minOffset > candidateOffset) {
                                element = candidate;
                                minOffset = candidateOffset;
                            }
                        } while(iterator.hasNext());
                    }
                }

                nearest = element;
                // Only this nearest zone is tested, so a position inside a later zone but past
                // this zone's end yields false.
                VehicleHorizonSegment enclosingZone = (VehicleHorizonSegment)nearest;
                if (enclosingZone != null) {
                    int zoneStart = enclosingZone.pathOffset;
                    Integer exitWarningOffset = enclosingZone.exitWarningOffset;
                    // The zone ends at exitWarningOffset when present, else at pathExitOffset.
                    // Example: start 200, exitWarningOffset 900 and vehicle at 300 gives true; a
                    // vehicle at 900 gives false, because the end is exclusive.
                    int zoneEnd = exitWarningOffset != null ? exitWarningOffset.intValue() : enclosingZone.pathExitOffset;
                    result = zoneStart <= positionOffset && zoneEnd > positionOffset;
                    break zoneCheck;
                }

                result = false;
            }

            return result;
        }
    }
}
