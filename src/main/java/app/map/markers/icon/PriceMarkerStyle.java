/*
 * Targets markers with a POI icon whose first fuel profile is enabled and that have no tier. apply
 * waits for the POI icon loader. Once an icon URI arrives, it builds a resizable pin with a white
 * disk shield tinted by the POI's category group and puts the loaded icon on that shield. It then
 * adds a bold, left-anchored, black text label, with the font chosen from the script detected in
 * the price text. The filled builder goes back through the callback, or null when no icon
 * resolves.
 */
package app.map.markers.icon;

import android.content.Context;

import com.obsatro.welnenix.map.Color;
import com.obsatro.welnenix.map.MarkerBuilder;
import com.obsatro.welnenix.map.MarkerLabelBuilder;

import app.context.RouteTypes;
import app.core.FuelProfile;
import app.core.FuelStationWaypoint;
import app.core.Place2;
import app.kit.IconUriResolver;
import app.map.cache2.IconUtils;
import app.map.marker.CustomMapLayer;
import app.map.marker.CustomMapMarker;
import app.route.overlay.MarkerItem;
import app.text.ScriptLocale;
import app.text.TextWeight;
import app.util.FormattingUtils;
import app.util.Marker2;
import app.util.FontProvider;

import java.net.URI;
import java.util.List;

/**
 * Builds POI markers that show the formatted price of the first fuel profile as a label.
 */
public final class PriceMarkerStyle implements MarkerStyle {

    public final Context applicationContext;
    public final PoiIconResolver poiIconLoader;
    public final RouteTypes iconManager;

    /**
     * Typed as Marker2 but cast to FontProvider when the label font is resolved, so it must
     * implement FontProvider.
     */
    public final Marker2 fontProvider;

    public PriceMarkerStyle(Context applicationContext, RouteTypes iconManager,
                            PoiIconResolver poiIconLoader, Marker2 fontProvider) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconManager, "iconManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(poiIconLoader, "poiIconLoader");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fontProvider, "fontProvider");
        this.applicationContext = applicationContext;
        this.iconManager = iconManager;
        this.poiIconLoader = poiIconLoader;
        this.fontProvider = fontProvider;
    }

    @Override
    public boolean matches(CustomMapMarker customMapMarker) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");

        // Only plain POI icons qualify; other icon types are rejected before the POI is read.
        if (customMapMarker.getIcon() != MarkerItem.MarkerIcon.POI)
            return false;

        List<FuelProfile> fuelProfiles = customMapMarker.poi != null ? customMapMarker.poi.getTrafficEvents()
                : null;
        // A missing POI, a null profile list or an empty list rejects the marker, so the first
        // entry can be read below.
        if (fuelProfiles == null || fuelProfiles.isEmpty()) return false;

        List<FuelProfile> currentProfiles = customMapMarker.poi != null ? customMapMarker.poi.getTrafficEvents()
                : null;
        if (currentProfiles == null) return false;

        FuelProfile firstProfile = currentProfiles.get(0);
        // Only the first profile is examined: a null or disabled first profile, or a tiered
        // marker, is rejected even if later profiles are enabled.
        return firstProfile != null && firstProfile.isEnabled() && !customMapMarker.hasTierLevel();
    }

    @Override
    public void apply(CustomMapMarker customMapMarker, MarkerBuilder markerBuilder,
                      final CustomMapLayer.Callback2<MarkerBuilder> onDataReadyListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(markerBuilder, "markerBuilder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onDataReadyListener, "onDataReadyListener");

        // apply relies on matches having accepted the marker. Inside the callback it reads the
        // POI, its first profile and its category group again, and throws through the null checks
        // if any of them is missing.
        poiIconLoader.resolveIconUri(customMapMarker.poi, new CustomMapLayer.Callback2<String>() {
            @Override
            public void onResult(String result) {
                boolean isNullOrEmpty =  result == null || result.length() == 0;
                // A null or empty icon URI sends null to the listener and leaves the builder
                // unchanged.
                if (isNullOrEmpty) {
                    onDataReadyListener.onResult(null);
                } else {
                    IconUtils iconUtils = IconUtils.INSTANCE;
                    URI iconUri = ((IconUriResolver) iconManager).getIconUri("poi",
                            "ic_map_poi_pin_white_disk_base.png");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iconUri, "iconManager.getIconUri(\n\u2026                        )");
                    String shieldWhiteUri = iconUtils.toAssetUri(iconUri);
                    // Resolved from the resizable-markers group rather than poi, and passed to
                    // setResizablePinUri below.
                    URI resizablePinUri = ((IconUriResolver) iconManager).getIconUri("resizable-markers", "live_data_shield_9_patch_default.9.png");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resizablePinUri, "iconManager.getIconUri(\n\u2026                        )");
                    String priceMarkerResizablePin = iconUtils.toAssetUri(resizablePinUri);

                    // prepare price (font selection, formatting)
                    FuelStationWaypoint poi = customMapMarker.poi;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(poi, "customMapMarker.poi");
                    List<FuelProfile> fuelProfiles = poi.getTrafficEvents();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(fuelProfiles);
                    FuelProfile fuelProfile = fuelProfiles.get(0);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(fuelProfile);
                    // The label text comes from the first profile's capacity and volume unit
                    // through FormattingUtils.formatCurrency.
                    String shieldMarkerLabelText = FormattingUtils.formatCurrency(
                            fuelProfile.getCapacity(), fuelProfile.getVolumeUnit(), 2);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shieldMarkerLabelText, "LiveServicesUtil.getForm\u2026ITS\n                    )");
                    // The script is detected from the finished text and passed with BOLD weight to
                    // the font provider, so the chosen font follows the label's characters.
                    ScriptLocale shieldMarkerLabelFontLocale = ScriptLocale.detectScript(shieldMarkerLabelText);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shieldMarkerLabelFontLocale, "NavFontLocale.detectBestFontLocale(price)");
                    Marker2 labelFontProvider = fontProvider;
                    Context context = applicationContext;
                    TextWeight extraBold = TextWeight.BOLD;
                    String labelFontUri = ((FontProvider) labelFontProvider).resolveFontUri(context, extraBold, shieldMarkerLabelFontLocale);

                    // add everything to the marker builder
                    MarkerBuilder shieldBuilder = markerBuilder.setResizablePinUri(iconUtils.rewriteIconPath(priceMarkerResizablePin), 200.0)
                                .setPlacementAnchor(0.311, 0.928)
                                .setShieldAnchor(0.32, 0.42)
                                .setShieldUri(iconUtils.rewriteIconPath(shieldWhiteUri));
                    FuelStationWaypoint markerPoi = customMapMarker.poi;
                    Place2.CategoryGroup familyType = null;
                    if (markerPoi != null) {
                        Place2 place = markerPoi.getTimes();
                        if (place != null) {
                            Place2.PlaceCategory category = place.getCategory();
                            if (category != null) {
                                familyType = category.group;
                            }
                        }
                    }
                    // Throws when the POI has no place, category or category group.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(familyType);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(familyType, "customMapMarker.poi?.category?.type?.familyType!!");
                    // The shield colour drops the alpha byte, so a group argb of 0xFF1E88E5 gives
                    // 0x1E88E5. The icon anchor equals the shield anchor, so the icon is placed at
                    // the same relative point.
                    shieldBuilder.setShieldColor(
                                        new Color(familyType.dark.argb & 0xFFFFFF))
                                .setIconAnchor(0.32, 0.42)
                                .setIconUri(result)
                                .addLabel()
                                .setFontUri(labelFontUri)
                                .setText(shieldMarkerLabelText)
                                .setTextSize(20.0)
                                .setTextAnchoring(MarkerLabelBuilder.TextAnchoring.kLeft)
                                .setTextColor(IconUtils.BLACK)
                                .setOffset(0.0, 18.0);
                    // addLabel switches the chain to a label builder, so the listener is given
                    // markerBuilder rather than the chain's result.
                    onDataReadyListener.onResult(markerBuilder);
                }
            }
        });
    }
}
