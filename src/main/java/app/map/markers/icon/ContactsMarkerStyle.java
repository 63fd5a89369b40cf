/*
 * Styles markers whose icon is CONTACTS_PIN and reports the filled builder synchronously. The
 * marker's level icon is turned into an asset path by toAssetUri and then rewriteIconPath, the
 * same two steps used for every URI here. Untiered contacts get that icon on top of the shared POI
 * pin and white disk shield files. Tiered contacts use the icon as the pin and the marker's tier
 * icon as the shield. Both branches tint the shield with the theme's default marker shield colour,
 * with android white passed as the fallback.
 */
package app.map.markers.icon;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.welnenix.map.Color;
import com.obsatro.welnenix.map.MarkerBuilder;

import app.context.RouteTypes;
import app.guidance.instruction.WelneNixMapper;
import app.kit.IconUriResolver;
import app.map.cache2.IconUtils;
import app.map.marker.CustomMapLayer;
import app.map.marker.CustomMapMarker;
import app.route.overlay.MarkerItem;
import app.screen.NavUtils;

import java.net.URI;

public final class ContactsMarkerStyle implements MarkerStyle {

    /**
     * Used only to read the themed shield colour attribute.
     */
    public final Context applicationContext;
    public final RouteTypes iconManager;

    public ContactsMarkerStyle(Context applicationContext, RouteTypes iconManager) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconManager, "iconManager");
        this.applicationContext = applicationContext;
        this.iconManager = iconManager;
    }

    @Override
    public boolean matches(CustomMapMarker customMapMarker) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        // Only the icon type counts here; tier and highlight state are handled in apply.
        return customMapMarker.getIcon() == MarkerItem.MarkerIcon.CONTACTS_PIN;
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
        String welneNixIconUri = iconUtils.rewriteIconPath(iconUtils.toAssetUri(iconUri));

        // This branch decides which image serves as the pin: without a tier it is the base pin
        // file, with a tier it is the level icon itself.
        if (!customMapMarker.hasTierLevel()) {
            // contacts without tiers:
            // map marker
            MarkerBuilder iconBuilder = markerBuilder.setIconUri(welneNixIconUri);
            // pin
            URI pinBaseUri = ((IconUriResolver) iconManager).getIconUri("poi", "ic_map_poi_pin_base.png");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pinBaseUri, "iconManager.getIconUri(\n\u2026ILENAME\n                )");
            MarkerBuilder pinBuilder = iconBuilder.setPinUri(iconUtils.rewriteIconPath(iconUtils.toAssetUri(pinBaseUri)));
            // shield
            URI shieldBaseUri = ((IconUriResolver) iconManager).getIconUri("poi", "ic_map_poi_pin_white_disk_base.png");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shieldBaseUri, "iconManager.getIconUri(\n\u2026ILENAME\n                )");
            MarkerBuilder shieldBuilder = pinBuilder.setShieldUri(iconUtils.rewriteIconPath(iconUtils.toAssetUri(shieldBaseUri)));
            Color color = WelneNixMapper.toColor(
                    NavUtils.getColorOrDefault(applicationContext, R.attr.navui_mapColorsMarkerDefaultShield, android.graphics.Color.WHITE));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(color, "MapSdkUtils.convertColor\u2026E\n            )\n        )");
            // Fixed shield anchor for untiered contacts; the tiered branch takes its anchor from
            // the marker instead.
            shieldBuilder.setShieldColor(color)
                        .setShieldAnchor(0.5, 0.42);

            // For non-highlighted markers the themed colour set just above is overwritten with
            // IconUtils.WHITE and the icon is anchored at the shield point, so only highlighted
            // markers keep the theme colour.
            if (!customMapMarker.highlighted) {
                markerBuilder.setShieldColor(IconUtils.WHITE)
                            .setIconAnchor(0.5, 0.42);
            }
        } else {
            // contacts with tiers:
            CustomMapMarker.Anchor anchorPoint = customMapMarker.getAnchorPoint();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(anchorPoint, "customMapMarker.tierPinAnchorPoint");

            MarkerBuilder pinBuilder = markerBuilder.setPinUri(welneNixIconUri);
            // shield
            URI contactsShieldUri = customMapMarker.getTierIconUri();
            // A tiered marker must provide a tier icon URI; this check throws otherwise.
            kotlin.jvm.internal.Intrinsics.checkNotNull(contactsShieldUri);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(contactsShieldUri, "customMapMarker.tierShieldIconUri!!");
            MarkerBuilder shieldBuilder = pinBuilder.setShieldUri(iconUtils.rewriteIconPath(
                                iconUtils.toAssetUri(contactsShieldUri)));
            Color color = WelneNixMapper.toColor(
                    NavUtils.getColorOrDefault(applicationContext, R.attr.navui_mapColorsMarkerDefaultShield, android.graphics.Color.WHITE));
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(color, "MapSdkUtils.convertColor\u2026E\n            )\n        )");
            shieldBuilder.setShieldColor(color)
                        .setShieldAnchor(anchorPoint.x, anchorPoint.y);
        }
        // Called before apply returns, never with null, and always with the builder that was
        // passed in.
        onDataReadyListener.onResult(markerBuilder);
    }
}
