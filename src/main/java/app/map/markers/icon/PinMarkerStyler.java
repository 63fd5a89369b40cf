/*
 * Styles markers that have a tier level but are not POI icons. The level icon becomes the pin.
 * When a tier icon exists, a tier shield is layered on top, tinted with the default shield colour
 * and placed at the marker's own anchor point. Each call to apply invokes the callback once,
 * before returning, with the builder and never with null.
 */
package app.map.markers.icon;

import android.graphics.Color;
import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.welnenix.map.MarkerBuilder;

import app.screen.NavUtils;
import app.guidance.instruction.WelneNixMapper;
import app.map.cache2.IconUtils;
import app.map.marker.CustomMapMarker;
import app.map.marker.CustomMapLayer;
import app.route.overlay.MarkerItem.MarkerIcon;
import kotlin.jvm.internal.Intrinsics;

import java.net.URI;

public final class PinMarkerStyler implements MarkerStyle {
    public final Context applicationContext;

    public PinMarkerStyler(Context context) {
        Intrinsics.checkNotNullParameter(context, "applicationContext");
        this.applicationContext = context;
    }

    @Override
    public boolean matches(CustomMapMarker customMapMarker) {
        Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        // Together with the two POI stylers' tests this splits the markers three ways: non-POI
        // with a tier level here, POI with a tier level in PoiShieldMarkerStyler, and POI without
        // a tier level in PoiLabelMarkerStyler.
        return customMapMarker.getIcon() != MarkerIcon.POI && customMapMarker.hasTierLevel();
    }

    @Override
    public void apply(CustomMapMarker customMapMarker, MarkerBuilder markerBuilder, CustomMapLayer.Callback2<MarkerBuilder> callback) {
        Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        Intrinsics.checkNotNullParameter(markerBuilder, "markerBuilder");
        Intrinsics.checkNotNullParameter(callback, "onDataReadyListener");
        IconUtils iconUtils = IconUtils.INSTANCE;
        URI iconUri = customMapMarker.getLevelIconUri();
        Intrinsics.checkNotNullExpressionValue(iconUri, "customMapMarker.iconUri");
        // Unlike CustomMarkerStyler, the level icon is the pin itself, not an icon placed inside a
        // base pin.
        markerBuilder.setPinUri(iconUtils.rewriteIconPath(iconUtils.toAssetUri(iconUri)));
        URI tierIconUri = customMapMarker.getTierIconUri();
        // Without a tier icon the marker is only the pin. Shield colour and anchor are set only
        // together with the shield.
        if (tierIconUri != null) {
            markerBuilder.setShieldUri(iconUtils.rewriteIconPath(iconUtils.toAssetUri(tierIconUri)));
            // The colour falls back to white when the theme attribute cannot be resolved.
            markerBuilder.setShieldColor(WelneNixMapper.toColor(NavUtils.getColorOrDefault(this.applicationContext, R.attr.navui_mapColorsMarkerDefaultShield, Color.WHITE)));
            CustomMapMarker.Anchor tierPinAnchorPoint = customMapMarker.getAnchorPoint();
            Intrinsics.checkNotNullExpressionValue(tierPinAnchorPoint, "customMapMarker.tierPinAnchorPoint");
            markerBuilder.setShieldAnchor(tierPinAnchorPoint.x, tierPinAnchorPoint.y);
        }
        callback.onResult(markerBuilder);
    }
}
