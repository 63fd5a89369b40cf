/*
 * Classifies a map overlay item into a MapElement type and builds a MapElement that bundles the
 * item with the route data or tag payload that type needs. create first picks the type from the
 * item's runtime class, then derives each optional payload from that type by casting the marker's
 * tag to the class the type expects. For traffic items, the incident handler is built before the
 * element and linked back to it afterwards. Items of unlisted kinds make create throw.
 */
package app.map.defaultmap

import app.context.RouteDisplay
import app.context.RouteInfo
import app.core.TaskContext
import app.core.value.ChargingWaypoint
import app.core.value.RouteElement
import app.core.value.RouteRequest.RouteRequestKind
import app.core.value.RouteTask
import app.horizon.HorizonPoint
import app.location.LocationData
import app.map.defaultmap.MapElement.MapElementType.*
import app.route.overlay.Indexed
import app.route.overlay.MapItem
import app.route.overlay.MapItemCluster
import app.route.overlay.MapItemGroup
import app.route.overlay.MapItemLabel
import app.route.overlay.MapItemMarker
import app.route.overlay.MapItemOverlay
import app.route.overlay.MapItemSelection
import app.route.overlay.MapItemSource
import app.route.overlay.MarkerItem
import app.route.overlay.MarkerItem.MarkerIcon
import app.route.overlay.Highlightable
import app.route.overlay.Navigable
import app.route.overlay.RoutePoint
import app.util.DebugFlags

/**
 * defaultMap is handed to every element and is also cast to SigDefaultMap to identify the start
 * point marker; taskContext is used only for traffic incident handlers.
 */
internal class MapElementFactory(
    private val defaultMap: RouteDisplay,
    private val taskContext: TaskContext,
) {

    companion object {

        /**
         * Icons classified as VEHICLE_RESTRICTION, covering both the plain and the exceeded or
         * violated variants; these elements read their tag as a HorizonPoint.
         */
        @Deprecated("TODO: Entangled with location and access presenter (-> App flavour)")
        private val vehicleRestrictionIconTypes = setOf(
            MarkerIcon.VEHICLE_RESTRICTION_AXLE_WEIGHT,
            MarkerIcon.VEHICLE_RESTRICTION_HEIGHT,
            MarkerIcon.VEHICLE_RESTRICTION_LENGTH,
            MarkerIcon.VEHICLE_RESTRICTION_WEIGHT,
            MarkerIcon.VEHICLE_RESTRICTION_WIDTH,
            MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS,
            MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_US,
            MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_ADR,
            MarkerIcon.VEHICLE_RESTRICTION_NO_TRUCKS,
            MarkerIcon.VEHICLE_RESTRICTION_AXLE_WEIGHT_EXCEED,
            MarkerIcon.VEHICLE_RESTRICTION_HEIGHT_EXCEED,
            MarkerIcon.VEHICLE_RESTRICTION_LENGTH_EXCEED,
            MarkerIcon.VEHICLE_RESTRICTION_WEIGHT_EXCEED,
            MarkerIcon.VEHICLE_RESTRICTION_WIDTH_EXCEED,
            MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_EXCEED,
            MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_US_EXCEED,
            MarkerIcon.VEHICLE_RESTRICTION_DANGEROUS_GOODS_ADR_EXCEED,
            MarkerIcon.VEHICLE_RESTRICTION_NO_TRUCKS_VIOLATED,
        )

        /**
         * Icons classified as LDEVR_CHARGING_STOP, whose elements read an optional
         * ChargingWaypoint tag.
         */
        @Deprecated("TODO: Entangled with location presenter (-> App flavour)")
        private val chargingStationIconTypes = setOf(
            MarkerIcon.LDEVR_CHARGING_STATION,
            MarkerIcon.CHARGING_POWER_FAST,
            MarkerIcon.CHARGING_POWER_REGULAR,
            MarkerIcon.CHARGING_POWER_SLOW,
        )
    }

    /**
     * Throws IllegalStateException for an item of none of the matched kinds, and a failing cast
     * when a marker's tag does not have the class its type requires.
     */
    fun create(mapItem: MapItem): MapElement {
        var type: MapElement.MapElementType

        if (DebugFlags.DEBUG_LOGGING) {
            val message = "MapElement(), mapItem: $mapItem"
        }

        // Branches are tried top to bottom, so an item implementing several of these types gets
        // the type of the first one that matches.
        when (mapItem) {
            is Navigable -> {
                val route = mapItem.getStyle()
                // isBlocked is checked before isActive, so a blocked active route never becomes
                // ROUTE. For example, blocked and active with FROM_A_TO_B gives TRACK_PREVIEW,
                // blocked but inactive gives TRACK_PART_OF_CURRENT_ROUTE, and unblocked but
                // inactive gives ALTERNATIVE_ROUTE.
                type = when {
                    route.isBlocked() -> {
                        when {
                            route.isActive() -> {
                                if (route.getRequestType() == RouteRequestKind.FROM_A_TO_B) {
                                    TRACK_PREVIEW
                                } else {
                                    TRACK_IS_CURRENT_ROUTE
                                }
                            }
                            else -> {
                                TRACK_PART_OF_CURRENT_ROUTE
                            }
                        }
                    }
                    route.isActive() -> ROUTE
                    else -> ALTERNATIVE_ROUTE
                }
            }
            is RoutePoint -> {
                type = when (mapItem.getType()) {
                    RoutePoint.RoutePointType.DEPARTURE -> DEPARTURE
                    // A point without a type is treated as a waypoint.
                    null, RoutePoint.RoutePointType.WAYPOINT -> ROUTE_VIA
                    RoutePoint.RoutePointType.DESTINATION -> DESTINATION
                    RoutePoint.RoutePointType.END_RANGE -> ROUTE_END_RANGE
                    RoutePoint.RoutePointType.DECISION_POINT -> DECISION_POINT
                }
            }
            is MapItemGroup -> {
                // These item kinds each map to one fixed type without inspecting the item's
                // content.
                type = FAVORITE
            }
            is MapItemSelection -> {
                type = HOME
            }
            is MapItemLabel -> {
                type = WORK
            }
            is MapItemCluster -> {
                type = POI
            }
            is Highlightable -> {
                type = SAFETY_LOCATION
            }
            is MapItemSource -> {
                type = MARKED_LOCATION
            }
            is MapItemMarker -> {
                type = CURRENT_LOCATION
            }
            is Indexed -> {
                type = TRAFFIC
            }
            is MapItemOverlay -> {
                type = LOCATION
            }
            is MarkerItem -> {
                // Exact icons are matched first, and the remaining icons are then sorted by set
                // membership.
                type = when (val icon = mapItem.getIcon()) {
                    MarkerIcon.POI -> {
                        // The tag decides between the two POI types; only AVOIDABLE_POI later
                        // receives the tag as its avoidablePoi payload.
                        when (mapItem.getTag()) {
                            is RouteInfo -> AVOIDABLE_POI
                            else -> POI
                        }
                    }
                    MarkerIcon.RECENT_DESTINATION -> RECENT_DESTINATION
                    MarkerIcon.SDK_ITEM -> SDK_ITEM
                    MarkerIcon.MAP_MATCHED_POINT -> ITEM
                    MarkerIcon.SELECTED_STARTPOINT -> {
                        // The cast requires defaultMap to be a SigDefaultMap and throws otherwise.
                        // The === comparison is by identity, so an equal but distinct marker still
                        // becomes CUSTOM_PUSH_PIN.
                        val sigMap = defaultMap as SigDefaultMap
                        if (DebugFlags.DEBUG_DEPARTURE_PIN) {
                            val message = "isDeparturePin(), customMapMarker: $mapItem"
                        }
                        // Only the map's own start point marker counts as the departure pin
                        if (sigMap.startPointMarker === mapItem) {
                            DEPARTURE
                        } else {
                            CUSTOM_PUSH_PIN
                        }
                    }
                    MarkerIcon.SELECTED_WAYPOINT -> LOCATION
                    MarkerIcon.ROUTE_SEGMENT -> ROUTE_SEGMENT
                    MarkerIcon.HIGHWAY_EXIT_INFO -> HIGHWAY_EXIT_INFO
                    MarkerIcon.SELECTED_TRACKSTARTPOINT -> TRACK_START
                    MarkerIcon.SELECTED_TRACKSDESTINATIONPOINT -> TRACK_DESTINATION
                    MarkerIcon.SELECTED_DESTINATIONPOINT -> DESTINATION
                    else -> {
                        // Any icon outside both sets and the two low-emission-zone icons falls
                        // back to CUSTOM_PUSH_PIN.
                        when (icon) {
                            in chargingStationIconTypes -> {
                                LDEVR_CHARGING_STOP
                            }
                            in vehicleRestrictionIconTypes -> {
                                VEHICLE_RESTRICTION
                            }
                            MarkerIcon.LOW_EMISSION_ZONE_ENTRY,
                            MarkerIcon.LOW_EMISSION_ZONE_EXIT -> {
                                LOW_EMISSION_ZONE
                            }
                            else -> {
                                CUSTOM_PUSH_PIN
                            }
                        }
                    }
                }
            }
            else -> {
                throw IllegalStateException("Failed to determine MapElement.Type for MapItem: " + mapItem)
            }
        }

        // TRAFFIC is only assigned in the Indexed branch; the extra is-check lets getIndex be
        // called on mapItem.
        val trafficIncidentHandler = when {
            type == TRAFFIC && mapItem is Indexed -> MapElement.TrafficIncidentHandler(mapItem.getIndex(), taskContext)
            else -> null
        }

        // Navigable items and route points always supply their style. A marker gets a route only
        // when its tag is a RouteTask, because the safe cast yields null for any other tag,
        // including a null one.
        val route = when (mapItem) {
            is Navigable -> mapItem.getStyle()
            is RoutePoint -> mapItem.getStyle()
            is MarkerItem -> mapItem.getTag() as? RouteTask
            else -> null
        }

        // ROUTE_SEGMENT only comes from the MarkerItem branch, so the item cast holds, but a null
        // or differently typed tag makes create throw.
        val routeSegment = when (type) {
            ROUTE_SEGMENT -> (mapItem as MarkerItem).getTag() as RouteElement
            else -> null
        }

        val highwayExitInfo = when (type) {
            // Same pattern as the segment: a HIGHWAY_EXIT_INFO marker must carry a non-null
            // LocationData tag.
            HIGHWAY_EXIT_INFO -> (mapItem as MarkerItem).getTag() as LocationData
            else -> null
        }

        // Vehicle restriction and low emission zone markers share this payload, and each must
        // carry a HorizonPoint tag.
        val vehicleRestriction = when (type) {
            VEHICLE_RESTRICTION,
            LOW_EMISSION_ZONE -> (mapItem as MarkerItem).getTag() as HorizonPoint
            else -> null
        }

        val avoidablePoi = when (type) {
            // AVOIDABLE_POI is only chosen when the tag is a RouteInfo, so this cast cannot fail.
            AVOIDABLE_POI -> (mapItem as MarkerItem).getTag() as RouteInfo
            else -> null
        }

        val stopTag = when (type) {
            LDEVR_CHARGING_STOP -> {
                val markerItem = mapItem as MarkerItem
                // Unlike the other payloads, a missing tag is allowed here and gives a null
                // stopTag; a non-null tag of another class still throws.
                if (markerItem.getTag() != null) markerItem.getTag() as ChargingWaypoint else null
            }
            else -> null
        }

        // Arguments are positional, so their order must match the MapElement constructor.
        return MapElement(
            type,
            mapItem,
            defaultMap,
            route,
            routeSegment,
            highwayExitInfo,
            vehicleRestriction,
            trafficIncidentHandler,
            avoidablePoi,
            stopTag,
        ).also { mapElement ->
            if (trafficIncidentHandler != null) {
                // The handler exists before the element, so its back-reference can only be set
                // once the element has been built.
                trafficIncidentHandler.element = mapElement
            }
        }
    }
}
