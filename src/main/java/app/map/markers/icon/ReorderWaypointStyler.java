/*
 * Styles start, waypoint and destination markers that are in their selected state and carry a
 * label. A highlighted marker gets the shared POI pin base and white-disk shield, with its icon
 * set inside. The shield is coloured by whether the marker's tag marks it selected or pending.
 * Other markers use their icon as the pin. Either way, applyLabel then adds a bold label with
 * theme colours. A marker that is not highlighted and has no icon gives null.
 */
package app.map.markers.icon;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.welnenix.map.Color;
import com.obsatro.welnenix.map.MarkerBuilder;
import com.obsatro.welnenix.map.MarkerLabelBuilder;

import app.kit.IconUriResolver;
import app.screen.NavUtils;
import app.text.ScriptLocale;
import app.text.TextWeight;
import app.util.Marker2;
import app.util.FontRegistry;
import app.context.RouteTypes;
import app.context.ReorderWaypointMarkerInfo;
import app.guidance.instruction.WelneNixMapper;
import app.route.overlay.MarkerItem.MarkerIcon;
import app.map.cache2.IconUtils;
import app.map.marker.CustomMapLayer;
import app.map.marker.CustomMapMarker;
import kotlin.jvm.internal.Intrinsics;

import java.net.URI;
import java.util.List;

public final class ReorderWaypointStyler implements MarkerStyle {
    /**
     * The three icons that matches accepts, fixed when the object is constructed.
     */
    public final List<MarkerIcon> selectedIcons;
    public final Context context;
    public final Marker2 fontProvider;
    public final RouteTypes iconManager;

    public ReorderWaypointStyler(Context context, Marker2 fontProvider, RouteTypes routeTypes) {
        Intrinsics.checkNotNullParameter(context, "applicationContext");
        Intrinsics.checkNotNullParameter(fontProvider, "fontProvider");
        Intrinsics.checkNotNullParameter(routeTypes, "iconManager");
        this.context = context;
        this.fontProvider = fontProvider;
        this.iconManager = routeTypes;
        this.selectedIcons = kotlin.collections.CollectionsKt.listOf(new MarkerIcon[]{MarkerIcon.SELECTED_STARTPOINT, MarkerIcon.SELECTED_WAYPOINT, MarkerIcon.SELECTED_DESTINATIONPOINT});
    }

    @Override
    public boolean matches(CustomMapMarker customMapMarker) {
        Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        String label = customMapMarker.label;
        // A marker matches only with a non-empty label and one of the three selected icons.
        return (label == null || label.isEmpty() ? 0 : 1) != 0 && this.selectedIcons.contains(customMapMarker.getIcon());
    }

    @Override
    public void apply(CustomMapMarker customMapMarker, MarkerBuilder markerBuilder, CustomMapLayer.Callback2<MarkerBuilder> callback) {
        String iconPath;
        Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        Intrinsics.checkNotNullParameter(markerBuilder, "markerBuilder");
        Intrinsics.checkNotNullParameter(callback, "onDataReadyListener");
        // NO_ICON gives an empty path, which counts as "no icon" below. Any other icon goes
        // through asset URI conversion and then path rewriting.
        if (customMapMarker.getIcon() != MarkerIcon.NO_ICON) {
            IconUtils iconUtils = IconUtils.INSTANCE;
            URI iconUri = customMapMarker.getLevelIconUri();
            Intrinsics.checkNotNullExpressionValue(iconUri, "customMapMarker.iconUri");
            iconPath = iconUtils.rewriteIconPath(iconUtils.toAssetUri(iconUri));
        } else {
            iconPath = "";
        }
        boolean highlighted = customMapMarker.highlighted;
        boolean hasIconPath = true;
        // A highlighted marker always produces a builder, even without an icon path, as in
        // CustomMarkerStyler, but it also needs a typed tag.
        if (highlighted) {
            if (iconPath.length() <= 0) {
                hasIconPath = false;
            }
            if (hasIconPath) {
                markerBuilder.setIconUri(iconPath);
            }
            IconUtils iconUtils = IconUtils.INSTANCE;
            URI pinBaseUri = ((IconUriResolver) this.iconManager).getIconUri("poi", "ic_map_poi_pin_base.png");
            Intrinsics.checkNotNullExpressionValue(pinBaseUri, "iconManager.getIconUri(\n\u2026ILENAME\n                )");
            MarkerBuilder setPinUri = markerBuilder.setPinUri(iconUtils.rewriteIconPath(iconUtils.toAssetUri(pinBaseUri)));
            URI shieldBaseUri = ((IconUriResolver) this.iconManager).getIconUri("poi", "ic_map_poi_pin_white_disk_base.png");
            Intrinsics.checkNotNullExpressionValue(shieldBaseUri, "iconManager.getIconUri(\n\u2026ILENAME\n                )");
            MarkerBuilder setShieldUri = setPinUri.setShieldUri(iconUtils.rewriteIconPath(iconUtils.toAssetUri(shieldBaseUri)));
            Object tag = customMapMarker.getTag();
            // The tag must be a ReorderWaypointMarkerInfo. Any other type, or null, throws
            // IllegalArgumentException and the callback is never called, so highlighted markers
            // need this tag.
            ReorderWaypointMarkerInfo reorderWaypointMarkerInfo = (ReorderWaypointMarkerInfo) (tag instanceof ReorderWaypointMarkerInfo ? tag : null);
            if (reorderWaypointMarkerInfo == null) {
                throw new IllegalArgumentException("Marker userData should be of ReorderWaypointMarkerInfo type and not null");
            }
            // A selected marker gets the default shield colour; otherwise the pending colour is
            // used. -1 is the fallback when the attribute cannot be resolved.
            Color shieldColor = WelneNixMapper.toColor(NavUtils.getColorOrDefault(this.context, reorderWaypointMarkerInfo.selected ? R.attr.navui_mapColorsMarkerDefaultShield : R.attr.navui_mapColorsMarkerReorderWaypointPending, -1));
            Intrinsics.checkNotNullExpressionValue(shieldColor, "MapSdkUtils.convertColor\u2026OLOR_NONE\n        )\n    )");
            // Shield and icon get the same anchor pair (0.5, 0.42), so both are positioned at the
            // same point.
            MarkerBuilder iconAnchor = setShieldUri.setShieldColor(shieldColor).setShieldAnchor(0.5d, 0.42d).setIconAnchor(0.5d, 0.42d);
            Intrinsics.checkNotNullExpressionValue(iconAnchor, "markerBuilder\n          \u2026NCHOR_Y\n                )");
            // The label is added after pin, shield and anchors are set. matches already requires a
            // non-empty label, but applyLabel checks it again.
            applyLabel(iconAnchor, customMapMarker.label);
            callback.onResult(markerBuilder);
            return;
        }
        // A non-highlighted marker gets its icon as the pin plus the label, or null when there is
        // no icon path.
        if (iconPath.length() <= 0) {
            hasIconPath = false;
        }
        if (hasIconPath) {
            MarkerBuilder pinUri = markerBuilder.setPinUri(iconPath);
            Intrinsics.checkNotNullExpressionValue(pinUri, "markerBuilder\n          \u2026      .setPinUri(iconUri)");
            applyLabel(pinUri, customMapMarker.label);
            callback.onResult(markerBuilder);
            return;
        }
        callback.onResult(null);
    }

    /**
     * Adds a bold, wrapping label to the given builder, with fixed size, outline width and line
     * limits and with colours from the theme. Null or empty text adds nothing. Callers pass the
     * same builder to their callback afterwards.
     */
    public final void applyLabel(MarkerBuilder markerBuilder, String label) {
        boolean labelEmpty = false;
        if (label == null || label.length() == 0) {
            labelEmpty = true;
        }
        if (!labelEmpty) {
            // The script detected from the label text is passed to the font lookup together with
            // the bold weight.
            ScriptLocale scriptLocale = ScriptLocale.detectScript(label);
            Intrinsics.checkNotNullExpressionValue(scriptLocale, "NavFontLocale.detectBestFontLocale(label)");
            // Each colour falls back to -1 when its theme attribute cannot be resolved. Size,
            // outline width and line limits are fixed here.
            markerBuilder.addLabel().setText(label).setFontUri(((FontRegistry) this.fontProvider).resolveFontUri(this.context, TextWeight.BOLD, scriptLocale)).setTextColor(WelneNixMapper.toColor(NavUtils.getColorOrDefault(this.context, R.attr.navui_waypointReorderingLabelTextColor, -1))).setTextSize(18.0d).setOutlineWidth(2.3d).setOutlineColor(WelneNixMapper.toColor(NavUtils.getColorOrDefault(this.context, R.attr.navui_waypointReorderingLabelOutlineColor, -1))).setWrapText(true).setLineLengthLimits(18L, 20L).setTextAnchoring(MarkerLabelBuilder.TextAnchoring.kAuto);
        }
    }
}
