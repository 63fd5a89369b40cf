/*
 * Styles route-segment markers for ferry, toll and car shuttle train elements. matches accepts
 * only ROUTE_SEGMENT markers whose tag is a RouteElement of one of those types. apply maps the
 * type to an icon name, resolves and encodes that icon's URI, then sets pin, icon and shield on
 * the builder. The listener is called once per apply: with null when no icon URI results,
 * otherwise with the configured builder.
 */
package app.map.markers.icon

import com.obsatro.welnenix.map.MarkerBuilder

import app.core.value.RouteElement
import app.core.value.RouteElement.RouteElementType
import app.util.DebugFlags
import app.context.RouteTypes
import app.kit.IconUriResolver
import app.map.cache2.IconUtils
import app.map.marker.CustomMapLayer
import app.map.marker.CustomMapMarker
import app.route.overlay.MarkerItem

class RouteSegmentMarkerConfigurator(val iconManager: RouteTypes, val iconUriConverter: IconUriEncoder) : MarkerStyle {

    companion object {
        /**
         * matches uses this list to pick markers, and apply has an icon name for each entry.
         */
        @JvmField
        val ROUTE_SEGMENT_TYPES = arrayOf(RouteElementType.FERRY, RouteElementType.TOLL, RouteElementType.CAR_SHUTTLE_TRAIN)
    }

    override fun matches(marker: CustomMapMarker): Boolean {
        return if (marker.icon == MarkerItem.MarkerIcon.ROUTE_SEGMENT) {
            // The non-null cast throws if a ROUTE_SEGMENT marker carries a null tag or a tag of
            // another type.
            val routeElement = marker.tag as RouteElement
            routeElement.elementType in ROUTE_SEGMENT_TYPES
        } else {
            false
        }
    }

    override fun apply(marker: CustomMapMarker, markerBuilder: MarkerBuilder, onDataReadyListener: CustomMapLayer.Callback2<MarkerBuilder>) {
        // This nullable cast lets a missing tag end as a null URI string and a null result instead
        // of an exception.
        val routeElement = marker.tag as RouteElement?
        val iconUriString = routeElement?.let {
            val iconName = when (val elementType = it.elementType) {
                RouteElementType.FERRY            -> "ferry"
                RouteElementType.CAR_SHUTTLE_TRAIN -> "poi_005"
                RouteElementType.TOLL             -> "routebar_tollroad"
                else             -> {
                    if (DebugFlags.DEBUG) {
                        val message = "No dedicated icon available for this segment type: $elementType"
                    }
                    null
                }
            }

            // The cast throws ClassCastException if the RouteTypes instance does not also
            // implement IconUriResolver.
            val iconUri = with(iconManager as IconUriResolver) {
                // A null icon name passes null to toUri, so segment types without an icon
                // end up with no URI.
                toUri(iconName?.let { buildIconUri("poi", iconFileName(it, false)) })
            }

            // Encoding runs only on a non-null URI, so a null URI leaves iconUriString null.
            iconUri?.let(iconUriConverter::encode)
        }

        // An empty encoded string is treated like null, and no marker is built.
        if (iconUriString.isNullOrEmpty()) {
            onDataReadyListener.onResult(null)
        } else {
            // Configure the base marker UI
            with(IconUtils.INSTANCE) {
                markerBuilder.setPinUri(
                    rewriteIconPath(toAssetUri((iconManager as IconUriResolver).getIconUri("poi", "ic_map_poi_pin_base.png")))
                )
            }

            // Configure the icon uri
            markerBuilder.setIconUri(iconUriString)
            // The icon and its shield share the anchor (0.5, 0.42), so the shield stays centred
            // behind the icon.
            markerBuilder.setIconAnchor(0.5, 0.42)

            // Configure the background shield of the icon
            with(IconUtils.INSTANCE) {
                markerBuilder.setShieldUri(
                    rewriteIconPath(toAssetUri((iconManager as IconUriResolver).getIconUri("poi", "ic_map_poi_pin_white_disk_base.png")))
                )
            }
            markerBuilder.setShieldColor(IconUtils.PRIMARY_COLOR)
            markerBuilder.setShieldAnchor(0.5, 0.42)

            // The builder is reported only after pin, icon and shield are all set.
            onDataReadyListener.onResult(markerBuilder)
        }
    }

}
