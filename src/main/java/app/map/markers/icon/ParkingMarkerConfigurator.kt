/*
 * Decides whether a marker carrying parking data gets the badged parking style, and builds it.
 * matches reads the ParkingInfo from the marker model and accepts either a closed plain POI marker
 * without a tier level or an open parking that has a spot count or a fill state. apply relies on
 * that check: it derives a free-spots flag and a colour and passes both to the badged marker
 * helper, which reports to the listener.
 */
package app.map.markers.icon

import com.obsatro.welnenix.map.Color
import com.obsatro.welnenix.map.MarkerBuilder
import com.obsatro.navui.viewkit.NavSearchResultView

import app.map.marker.CustomMapLayer
import app.map.marker.CustomMapMarker
import app.parking.info.FillState
import app.parking.info.OpenStatus
import app.parking.info.ParkingInfo
import app.route.overlay.MarkerItem

class ParkingMarkerConfigurator(val badgedMarkerHelper: BadgedMarkerHelper) : MarkerStyle {

    override fun matches(marker: CustomMapMarker): Boolean {
        return if (marker.model?.getObject(NavSearchResultView.SearchResultProperty.PARKING_POI_DATA) != null) {
            val parking = marker.model?.getObject(NavSearchResultView.SearchResultProperty.PARKING_POI_DATA) as ParkingInfo
            val isClosed = parking.openCloseInfo.status == OpenStatus.CLOSED
            // A negative count means no count is known, while zero is a real count of no free
            // spots.
            val hasFreeSpotsInfo = parking.availableSpots >= 0
            val hasFillStateInfo = parking.fillState != FillState.UNKNOWN

            (marker.icon == MarkerItem.MarkerIcon.POI && !marker.hasTierLevel() && isClosed) ||
                    (!isClosed && (hasFreeSpotsInfo || hasFillStateInfo))
        } else {
            false
        }
    }

    override fun apply(
        marker: CustomMapMarker,
        markerBuilder: MarkerBuilder,
        onDataReadyListener: CustomMapLayer.Callback2<MarkerBuilder>
    ) {
        val parking = marker.model?.getObject(NavSearchResultView.SearchResultProperty.PARKING_POI_DATA) as ParkingInfo
        val isClosed = parking.openCloseInfo.status == OpenStatus.CLOSED
        // Example: a closed parking gives false whatever its count, an open one with 5 spots gives
        // true, and one with -1 spots falls through to the fill state.
        val hasFreeSpots = when {
            isClosed -> false
            parking.availableSpots > 0 -> true
            parking.availableSpots == 0 -> false
            // An open parking with neither a spot count nor a known fill state fails matches, so
            // this branch is reached only if apply runs on a marker matches rejected.
            parking.fillState == FillState.UNKNOWN -> throw IllegalArgumentException(
                "Parking with this state should be filtered out by ParkingLivePoiMarkerConfigurator#canConfigure() method"
            )
            // Without a spot count the fill state decides: the state right after UNKNOWN counts as free
            else -> parking.fillState.ordinal == 1
        }

        // Throws NullPointerException if the marker has no POI, times, category or group.
        val familyType = marker.poi?.times?.category?.group!!

        // Keeps only the low 24 bits of the group's dark colour, which drops the alpha byte; for
        // example 0xFF336699 becomes 0x336699.
        val markerColor = Color(familyType.dark.argb and 0xffffffL)

        badgedMarkerHelper.buildMarker(
            markerBuilder,
            marker.poi!!,
            hasFreeSpots,
            markerColor,
            onDataReadyListener
        )
    }
}
