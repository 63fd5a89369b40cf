/*
 * Styles POI markers that have a tier level. The level icon becomes the pin. When both the POI and
 * a tier icon exist, a tier shield is added, tinted with the dark colour of the POI's category
 * group and anchored at the marker's anchor point. Each call to apply invokes the callback once,
 * before returning, with the builder and never with null.
 */
package app.map.markers.icon;

import com.obsatro.welnenix.map.Color;
import com.obsatro.welnenix.map.MarkerBuilder;

import app.core.FuelStationWaypoint;
import app.core.Place2;
import app.map.cache2.IconUtils;
import app.map.marker.CustomMapLayer;
import app.map.marker.CustomMapMarker;
import app.route.overlay.MarkerItem.MarkerIcon;
import kotlin.jvm.internal.Intrinsics;

import java.net.URI;

public final class PoiShieldMarkerStyler implements MarkerStyle {
    @Override
    public boolean matches(CustomMapMarker customMapMarker) {
        Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        return customMapMarker.getIcon() == MarkerIcon.POI && customMapMarker.hasTierLevel();
    }

    @Override
    public void apply(CustomMapMarker customMapMarker, MarkerBuilder markerBuilder, CustomMapLayer.Callback2<MarkerBuilder> callback) {
        Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        Intrinsics.checkNotNullParameter(markerBuilder, "markerBuilder");
        Intrinsics.checkNotNullParameter(callback, "onDataReadyListener");
        IconUtils iconUtils = IconUtils.INSTANCE;
        URI iconUri = customMapMarker.getLevelIconUri();
        Intrinsics.checkNotNullExpressionValue(iconUri, "customMapMarker.iconUri");
        markerBuilder.setPinUri(iconUtils.rewriteIconPath(iconUtils.toAssetUri(iconUri)));
        URI tierIconUri = customMapMarker.getTierIconUri();
        // Without a POI or a tier icon the marker is only the pin, with no shield colour or
        // anchor.
        if (customMapMarker.poi != null && tierIconUri != null) {
            markerBuilder.setShieldUri(iconUtils.rewriteIconPath(iconUtils.toAssetUri(tierIconUri)));
            FuelStationWaypoint poi = customMapMarker.poi;
            Place2 category;
            Place2.PlaceCategory type;
            Place2.CategoryGroup familyType;
            // The POI's category group is looked up step by step; any missing link leaves it null.
            if (poi != null && (category = poi.getTimes()) != null && (type = category.getCategory()) != null) {
                familyType = type.group;
            } else {
                familyType = null;
            }
            // Throws NullPointerException when the POI has no category group, so any POI with a
            // tier icon must have one.
            Intrinsics.checkNotNull(familyType);
            Intrinsics.checkNotNullExpressionValue(familyType, "customMapMarker.poi?.category?.type?.familyType!!");
            // Only the RGB part of the family colour is used.
            markerBuilder.setShieldColor(new Color(familyType.dark.argb & 16777215L));
            // Only the shield anchor is set from the marker's anchor point; no icon anchor is set
            // in this class.
            CustomMapMarker.Anchor tierPinAnchorPoint = customMapMarker.getAnchorPoint();
            Intrinsics.checkNotNullExpressionValue(tierPinAnchorPoint, "customMapMarker.tierPinAnchorPoint");
            markerBuilder.setShieldAnchor(tierPinAnchorPoint.x, tierPinAnchorPoint.y);
        }
        callback.onResult(markerBuilder);
    }
}
