/*
 * Converts between route element ids and RouteElementKey values. An id takes one of three shapes:
 * a bare uuid, a uuid followed by a slash and an integer index, or a supported timeline element
 * name followed by a slash and a uuid. parseRouteElementId accepts all three, while each format
 * method produces only some of them.
 */
package app.route.restriction.ui;

import com.obsatro.navui.viewkit.NavTimelineView;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RouteElementIdsKt {
    /**
     * Only these element types can prefix an id. Parsing tells the typed shape from the indexed
     * shape by matching the text before the slash against their toString values.
     */
    public static final List<NavTimelineView.TimelineElement> supportedTypes = CollectionsKt.listOf(NavTimelineView.TimelineElement.HIGHWAY_FACILITY_INTERSECTION, NavTimelineView.TimelineElement.HIGHWAY_FACILITY_REST_AREA, NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_ENTRY, NavTimelineView.TimelineElement.LOW_EMISSION_ZONE_EXIT, NavTimelineView.TimelineElement.HIGHWAY_FACILITY_TOLL_ROAD);

    public static final RouteElementKey parseRouteElementId(String routeElementId) {
        NavTimelineView.TimelineElement matchingType;
        Intrinsics.checkNotNullParameter(routeElementId, "routeElementId");
        // Splits on the first slash only, so everything after it, including any further slash,
        // goes to the second part.
        int slashIndex = kotlin.text.StringsKt.indexOf(routeElementId, "/", 0, false);
        if (slashIndex != -1) {
            String beforeSlash = routeElementId.substring(0, slashIndex);
            Intrinsics.checkNotNullExpressionValue(beforeSlash, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
            String afterSlash = routeElementId.substring(slashIndex + 1);
            Intrinsics.checkNotNullExpressionValue(afterSlash, "(this as java.lang.String).substring(startIndex)");
            Iterator<NavTimelineView.TimelineElement> it = supportedTypes.iterator();
            while (true) {
                if (!it.hasNext()) {
                    matchingType = null;
                    break;
                }
                matchingType = it.next();
                if (beforeSlash.equals(matchingType.toString())) {
                    break;
                }
            }
            // A typed id such as LOW_EMISSION_ZONE_EXIT/<uuid> loses its type and gives a key with
            // no index. Otherwise the text must read <uuid>/<integer>, and a part that is not a
            // valid uuid or integer makes fromString or parseInt throw.
            if (matchingType != null) {
                UUID uuid = UUID.fromString(afterSlash);
                Intrinsics.checkNotNullExpressionValue(uuid, "UUID.fromString(afterSlash)");
                return new RouteElementKey(uuid, null);
            }
            UUID uuid = UUID.fromString(beforeSlash);
            Intrinsics.checkNotNullExpressionValue(uuid, "UUID.fromString(beforeSlash)");
            return new RouteElementKey(uuid, Integer.valueOf(Integer.parseInt(afterSlash)));
        }
        UUID uuid = UUID.fromString(routeElementId);
        Intrinsics.checkNotNullExpressionValue(uuid, "UUID.fromString(routeElementId)");
        return new RouteElementKey(uuid, null);
    }

    public static final String formatSegmentId(UUID uuid, NavTimelineView.TimelineElement timelineElement) {
        Intrinsics.checkNotNullParameter(uuid, "segmentId");
        Intrinsics.checkNotNullParameter(timelineElement, "type");
        // Rejecting unsupported types means every id built here goes through the typed branch when
        // parsed.
        if (supportedTypes.contains(timelineElement)) {
            return timelineElement + "/" + uuid;
        }
        throw new IllegalArgumentException("unsupported type " + timelineElement);
    }

    public static final String formatRouteElementId(UUID uuid, Integer index) {
        Intrinsics.checkNotNullParameter(uuid, "segmentId");
        // A null index gives the bare uuid shape, which parses back with a null index; index 3
        // gives <uuid>/3.
        if (index == null) {
            return String.valueOf(uuid);
        }
        return uuid + "/" + index;
    }
}
