/*
 * Styles low emission zone entry and exit markers and reports the builder synchronously, never
 * with null. The marker's level icon sits on the shared POI pin base with the white disk shield
 * file, each converted by toAssetUri and then rewriteIconPath. The shield is tinted with the
 * theme's low emission zone colour. Icon and shield share the anchor (0.5, 0.42), so the icon sits
 * at the shield's anchor point.
 */
package app.map.markers.icon;

import android.graphics.Color;
import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.welnenix.map.MarkerBuilder;

import app.context.RouteTypes;
import app.guidance.instruction.WelneNixMapper;
import app.kit.IconUriResolver;
import app.map.cache2.IconUtils;
import app.map.marker.CustomMapMarker;
import app.map.marker.CustomMapLayer;
import app.route.overlay.MarkerItem;
import app.screen.NavUtils;

import java.net.URI;
import java.util.List;

public final class LowEmissionZoneMarkerStyle implements MarkerStyle {

    /**
     * The two icons this style accepts. matches tests list membership with equals, so a marker
     * with any other icon, or a null icon, is not matched.
     */
    public static final List<MarkerItem.MarkerIcon> lowEmissionZoneIcons
            = kotlin.collections.CollectionsKt.listOf(new MarkerItem.MarkerIcon[]{MarkerItem.MarkerIcon.LOW_EMISSION_ZONE_ENTRY,
            MarkerItem.MarkerIcon.LOW_EMISSION_ZONE_EXIT});

    public final Context applicationContext;
    public final RouteTypes iconManager;

    public LowEmissionZoneMarkerStyle(Context applicationContext, RouteTypes iconManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconManager, "iconManager");
        this.applicationContext = applicationContext;
        this.iconManager = iconManager;
    }

    @Override
    public boolean matches(CustomMapMarker customMapMarker) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        return lowEmissionZoneIcons.contains(customMapMarker.getIcon());
    }

    @Override
    public void apply(CustomMapMarker customMapMarker, MarkerBuilder markerBuilder,
                      CustomMapLayer.Callback2<MarkerBuilder> onDataReadyListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(markerBuilder, "markerBuilder");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onDataReadyListener, "onDataReadyListener");

        IconUtils iconUtils = IconUtils.INSTANCE;
        URI iconUri = customMapMarker.getLevelIconUri();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iconUri, "customMapMarker.iconUri");
        // Unlike the contacts style, there is no tier branch: every matched marker gets the same
        // pin and shield files.
        markerBuilder.setIconUri(iconUtils.rewriteIconPath(iconUtils.toAssetUri(iconUri)));
        markerBuilder.setIconAnchor(0.5, 0.42);
        URI pinBaseUri = ((IconUriResolver) iconManager).getIconUri("poi", "ic_map_poi_pin_base.png");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pinBaseUri, "iconManager.getIconUri(\n\u2026SE_FILENAME\n            )");
        markerBuilder.setPinUri(iconUtils.rewriteIconPath(iconUtils.toAssetUri(pinBaseUri)));
        URI shieldBaseUri = ((IconUriResolver) iconManager).getIconUri("poi", "ic_map_poi_pin_white_disk_base.png");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shieldBaseUri, "iconManager.getIconUri(\n\u2026SE_FILENAME\n            )");
        markerBuilder.setShieldUri(iconUtils.rewriteIconPath(iconUtils.toAssetUri(shieldBaseUri)));
        // The android white int is the fallback passed with the theme attribute, and
        // WelneNixMapper.toColor converts the resulting int into the map library's Color.
        markerBuilder.setShieldColor(WelneNixMapper.toColor(
                        NavUtils.getColorOrDefault(applicationContext, R.attr.navui_mapColorsMarkerLowEmissionZone, Color.WHITE)));
        markerBuilder.setShieldAnchor(0.5, 0.42);
        // The builder setters are called one by one on the same instance, which is what the
        // listener receives.
        onDataReadyListener.onResult(markerBuilder);
    }
}
