/*
 * Marker style for POIs that carry EV connector data. matches reads the connector info from the
 * marker model. apply derives a shield colour from the POI's category group and hands the work to
 * BadgedMarkerHelper together with an availability flag.
 */
package app.map.markers.icon;

import com.obsatro.welnenix.map.Color;
import com.obsatro.welnenix.map.MarkerBuilder;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.core.FuelStationWaypoint;
import app.core.Place2;
import app.map.marker.CustomMapLayer;
import app.map.marker.CustomMapMarker;
import app.navview.EvConnectorInfo;
import app.parking.info.OpenStatus;
import app.route.overlay.MarkerItem;

public final class BadgedPoiMarkerStyle implements MarkerStyle {

    public final BadgedMarkerHelper badgedMarkerHelper;

    public BadgedPoiMarkerStyle(BadgedMarkerHelper badgedMarkerHelper) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(badgedMarkerHelper, "badgedMarkerHelper");
        this.badgedMarkerHelper = badgedMarkerHelper;
    }

    @Override
    public boolean matches(CustomMapMarker customMapMarker) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        BaseModel model = customMapMarker.model;
        // Markers without a model, or whose model holds no connector data, never match.
        EvConnectorInfo connectorInfo = model != null ? (EvConnectorInfo) model.getObject(NavSearchResultView.SearchResultProperty.EV_CONNECTOR_POI_DATA) : null;

        if (connectorInfo == null) return false;

        boolean isPoiClosed = connectorInfo.openCloseInfo.status == OpenStatus.CLOSED;
        // Closed POIs match only as plain POI icons without a tier; open ones match only when the
        // connector info has slots. For example, a CLOSED station with a POI icon and no tier
        // matches, while an open one without slots does not.
        return (customMapMarker.getIcon() == MarkerItem.MarkerIcon.POI && !customMapMarker.hasTierLevel() && isPoiClosed)
                || (!isPoiClosed && connectorInfo.hasSlots());
    }

    @Override
    public void apply(CustomMapMarker customMapMarker, MarkerBuilder markerBuilder,
                      CustomMapLayer.Callback2<MarkerBuilder> onDataReadyListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(markerBuilder, "markerBuilder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onDataReadyListener, "onDataReadyListener");
        FuelStationWaypoint poi = customMapMarker.poi;
        Place2 place;
        Place2.PlaceCategory category;
        Place2.CategoryGroup familyType;
        if (poi != null && (place = poi.getTimes()) != null && (category = place.getCategory()) != null) {
            familyType = category.group;
        } else {
            familyType = null;
        }
        // Throws when the POI, its place, its category or the group is missing, so apply requires
        // a marker whose POI has a category group.
        kotlin.jvm.internal.Intrinsics.checkNotNull(familyType);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(familyType, "customMapMarker.poi?.category?.type?.familyType!!");
        long familyTypeRgb = familyType.dark.argb;
        // Masking keeps the low 24 bits and drops the alpha byte, so 0xFF2A7F3C becomes 0x2A7F3C.
        Color markerShieldColor = new Color(familyTypeRgb & 0x00FFFFFF);

        BaseModel model = customMapMarker.model;
        EvConnectorInfo connectorInfo = model != null ? (EvConnectorInfo) model.getObject(NavSearchResultView.SearchResultProperty.EV_CONNECTOR_POI_DATA) : null;
        // Open means the connector info exists, reports available and is not CLOSED; in every
        // other case the helper picks the other pin detail.
        boolean isPoiOpen = (connectorInfo != null && connectorInfo.available)
                            && connectorInfo.openCloseInfo.status != OpenStatus.CLOSED;
        BadgedMarkerHelper helper = this.badgedMarkerHelper;
        FuelStationWaypoint markerPoi = customMapMarker.poi;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(markerPoi, "customMapMarker.poi");
        helper.buildMarker(markerBuilder, markerPoi, isPoiOpen, markerShieldColor,
                onDataReadyListener);
    }
}
