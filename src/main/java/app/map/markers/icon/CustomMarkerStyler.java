/*
 * Builds a map marker for a custom marker in three stages: an optional themed text label, an icon
 * path from the marker's level icon, and a final shape. A highlighted marker gets the shared POI
 * pin base and white-disk shield, with its own icon set inside. A plain marker with an icon uses
 * that icon as its pin. A marker with neither gets null. Colours and sizes are read from theme
 * attributes on the application context through resolveColor and resolveDimension. Each call to
 * apply invokes the callback exactly once, before apply returns.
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
import app.util.FontRegistry;
import app.util.Marker2;
import app.context.RouteTypes;
import app.route.overlay.MarkerItem.MarkerIcon;
import app.map.cache2.IconUtils;
import app.map.marker.CustomMapLayer;
import app.map.marker.CustomMapMarker;
import app.guidance.instruction.WelneNixMapper;
import kotlin.jvm.internal.Intrinsics;

import java.net.URI;

public final class CustomMarkerStyler extends DefaultMarkerStyle {
    public final Context applicationContext;
    /**
     * Cast to IconUriResolver wherever it is used, so the object passed in must be one. Only the
     * highlighted path uses it, and a wrong type fails there with ClassCastException.
     */
    public final RouteTypes iconManager;
    /**
     * Cast to FontRegistry when a label is added, so only non-empty labels need that type.
     */
    public final Marker2 fontProvider;

    public CustomMarkerStyler(Context context, RouteTypes routeTypes, Marker2 fontProvider) {
        Intrinsics.checkNotNullParameter(context, "applicationContext");
        Intrinsics.checkNotNullParameter(routeTypes, "iconManager");
        Intrinsics.checkNotNullParameter(fontProvider, "fontProvider");
        this.applicationContext = context;
        this.iconManager = routeTypes;
        this.fontProvider = fontProvider;
    }

    @Override
    public void apply(CustomMapMarker customMapMarker, MarkerBuilder markerBuilder, CustomMapLayer.Callback2<MarkerBuilder> callback) {
        String iconPath;
        Intrinsics.checkNotNullParameter(customMapMarker, "customMapMarker");
        Intrinsics.checkNotNullParameter(markerBuilder, "markerBuilder");
        Intrinsics.checkNotNullParameter(callback, "onDataReadyListener");
        // A null or empty label adds no label at all, but the marker can still get an icon or pin
        // below.
        CharSequence nullable = customMapMarker.label;
        boolean labelEmpty = false;
        if (nullable == null || nullable.length() == 0) {
            labelEmpty = true;
        }
        if (!labelEmpty) {
            // The script detected from the label text is passed to the font lookup together with
            // the default weight.
            ScriptLocale scriptLocale = ScriptLocale.detectScript(customMapMarker.label);
            Intrinsics.checkNotNullExpressionValue(scriptLocale, "NavFontLocale.detectBest\u2026le(customMapMarker.label)");
            // Every label style value comes from the theme. A missing attribute falls back to
            // white for colours, 0 for sizes, line lengths and outline width, and false for
            // wrapping. The outline reuses the default shield colour attribute. The preferred and
            // maximum line lengths are dimension values truncated to long.
            markerBuilder.addLabel().setText(customMapMarker.label).setFontUri(((FontRegistry) this.fontProvider).resolveFontUri(this.applicationContext, TextWeight.DEFAULT, scriptLocale)).setTextColor(resolveColor(R.attr.navui_mapMarkerTextColor)).setTextSize((double) resolveDimension(R.attr.navui_mapMarkerTextSize)).setOutlineWidth((double) NavUtils.getAttrFloat(this.applicationContext, R.attr.navui_mapMarkerTextOutlineWidth, 0.0f)).setOutlineColor(resolveColor(R.attr.navui_mapColorsMarkerDefaultShield)).setWrapText(NavUtils.getAttrBoolean(this.applicationContext, R.attr.navui_mapMarkerTextWrap, false)).setLineLengthLimits((long) resolveDimension(R.attr.navui_mapMarkerPreferredLineLength), (long) resolveDimension(R.attr.navui_mapMarkerLabelMaxLineLength)).setTextAnchoring(MarkerLabelBuilder.TextAnchoring.kAuto);
        }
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
        int length = iconPath.length();
        boolean hasIconPath = true;
        if (length <= 0) {
            hasIconPath = false;
        }
        // A highlighted marker always produces a builder, even without an icon path. Its pin and
        // shield come from fixed POI assets, and its own icon, if any, is set as the icon.
        if (customMapMarker.highlighted) {
            if (hasIconPath) {
                markerBuilder.setIconUri(iconPath);
            }
            IconUtils iconUtils = IconUtils.INSTANCE;
            // The base pin file is resolved under the "poi" category and then converted the same
            // way as the marker icon.
            URI pinBaseUri = ((IconUriResolver) this.iconManager).getIconUri("poi", "ic_map_poi_pin_base.png");
            Intrinsics.checkNotNullExpressionValue(pinBaseUri, "iconManager.getIconUri(\n\u2026ILENAME\n                )");
            MarkerBuilder pinBuilder = markerBuilder.setPinUri(iconUtils.rewriteIconPath(iconUtils.toAssetUri(pinBaseUri)));
            URI shieldUri = ((IconUriResolver) this.iconManager).getIconUri("poi", "ic_map_poi_pin_white_disk_base.png");
            Intrinsics.checkNotNullExpressionValue(shieldUri, "iconManager.getIconUri(\n\u2026ILENAME\n                )");
            // Shield and icon get the same anchor pair (0.5, 0.42), so both are positioned at the
            // same point.
            pinBuilder.setShieldUri(iconUtils.rewriteIconPath(iconUtils.toAssetUri(shieldUri))).setShieldColor(resolveColor(R.attr.navui_mapColorsMarkerDefaultShield)).setShieldAnchor(0.5d, 0.42d).setIconAnchor(0.5d, 0.42d);
            // The tracked flag is only read for highlighted markers. It also tints the pin with
            // the default shield colour.
            if (customMapMarker.tracked) {
                markerBuilder.setPinColor(resolveColor(R.attr.navui_mapColorsMarkerDefaultShield));
            }
            callback.onResult(markerBuilder);
        } else if (hasIconPath) {
            markerBuilder.setPinUri(iconPath);
            callback.onResult(markerBuilder);
        } else {
            // Null tells the caller that nothing is drawn: the marker is neither highlighted nor
            // has an icon path.
            callback.onResult(null);
        }
    }

    /**
     * Reads a colour attribute from the theme, using white when it cannot be resolved, and
     * converts it to the map library's Color type.
     */
    public final Color resolveColor(int i) {
        Color convertColor = WelneNixMapper.toColor(NavUtils.getColorOrDefault(this.applicationContext, i, android.graphics.Color.WHITE));
        Intrinsics.checkNotNullExpressionValue(convertColor, "MapSdkUtils.convertColor\u2026E\n            )\n        )");
        return convertColor;
    }

    /**
     * Reads a dimension attribute as an int, returning 0 when it cannot be resolved.
     */
    public final int resolveDimension(int i) {
        return NavUtils.getDimensionAttr(this.applicationContext, i, 0);
    }
}
