/*
 * Decides whether the trail status icon applies, from horizon segments. It keeps general road
 * segments whose road data is flagged as trail, picks the one with the smallest path offset, and
 * reports true once the position has reached 25 past that offset.
 */
package app.bridge;

import app.context.AppContext;
import app.horizon.GeneralRoadInfo;
import app.horizon.SegmentType;
import app.horizon.VehicleHorizonSegment;
import app.route.restriction.ui.MppIconType;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TrailIconStatusProperty extends SegmentSubscriptionProperty<Boolean> {
    public TrailIconStatusProperty(AppContext appContext) {
        super(appContext, MppIconType.TRAIL_NAVIGATION_STATUS_ICON, Boolean.FALSE);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
    }

    @Override
    public Boolean filterSegments(List<VehicleHorizonSegment> segments, Integer position) {
        Intrinsics.checkNotNullParameter(segments, "segments");
        // Without a valid position the answer is false, whatever segments are cached.
        if (position != null) {
            List<VehicleHorizonSegment> roadSegments = new ArrayList<>();
            for (VehicleHorizonSegment segment : segments) {
                if (segment.type == SegmentType.GENERAL_ROAD_DATA) {
                    roadSegments.add(segment);
                }
            }
            List<VehicleHorizonSegment> trailSegments = new ArrayList<>();
            for (VehicleHorizonSegment segment : roadSegments) {
                GeneralRoadInfo info = segment.generalRoadData;
                // Segments with no road data count as non-trail.
                if (info != null ? info.isTrailRoad : false) {
                    trailSegments.add(segment);
                }
            }
            // Segment with the smallest offset; the first one wins on equal offsets
            Iterator<VehicleHorizonSegment> iterator = trailSegments.iterator();
            VehicleHorizonSegment nearest;
            if (!iterator.hasNext()) {
                nearest = null;
            } else {
                nearest = iterator.next();
                int minOffset = nearest.pathOffset;
                while (iterator.hasNext()) {
                    VehicleHorizonSegment candidate = iterator.next();
                    if (minOffset > candidate.pathOffset) {
                        nearest = candidate;
                        minOffset = candidate.pathOffset;
                    }
                }
            }
            // No trail segment gives false; for example, a nearest offset of 100 gives true for
            // position 125 and false for position 124.
            return nearest != null ? position.intValue() >= nearest.pathOffset + 25 : false;
        }
        return Boolean.FALSE;
    }
}
