package app.nav.ui.restriction

import app.horizon.HorizonPoint
import app.horizon.VehicleHorizonSegment
import app.route.restriction.ui.RestrictionItemFactory
import app.route.restriction.ui.RouteElementIdsKt.parseRouteElementId
import com.obsatro.navui.viewkit.NavTimelineView.TimelineElement
import java.util.UUID

/**
 * The map point of a low emission zone end that a timeline element names: the segment comes from
 * the element id's uuid; an entry element gives the segment's entry location, an exit element its
 * exit location, both at the segment's path offset.
 */
fun buildZoneEndPointFromVirtualElementId(
        type: TimelineElement,
        routeElementId: String,
        segmentResolver: (UUID) -> VehicleHorizonSegment?): HorizonPoint.LowEmissionZonePoint {
    val segment = segmentResolver(parseRouteElementId(routeElementId).uuid)
            ?: throw IllegalArgumentException("No segment for $routeElementId")
    val factory = RestrictionItemFactory()
    return if (type == TimelineElement.LOW_EMISSION_ZONE_ENTRY) {
        factory.buildEndItem(segment.entryLocation, segment.pathOffset,
                HorizonPoint.LowEmissionZonePoint.ZoneEndType.Entry)
    } else {
        factory.buildEndItem(segment.exitLocation, segment.pathOffset,
                HorizonPoint.LowEmissionZonePoint.ZoneEndType.Exit)
    }
}
