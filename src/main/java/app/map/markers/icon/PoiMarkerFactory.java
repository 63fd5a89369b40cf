/*
 * Styles map markers that have a text label but no icon, as a marker style that is asked through
 * matches before apply runs. apply resolves a pin image and a white-disk shield image from the
 * "poi" icon set and turns each into an asset path. It tints the shield with a colour from the
 * theme and adds a bold label whose font follows the script found in the label text. The finished
 * builder goes back through the callback before apply returns.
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
import app.route.overlay.MarkerItem.MarkerIcon;
import app.screen.NavUtils;
import app.text.ScriptLocale;
import app.text.TextWeight;
import app.util.FontRegistry;
import app.util.Marker2;

import java.net.URI;

/**
 * The three collaborators are set once in the constructor. iconManager must also implement
 * IconUriResolver and fontProvider must implement FontRegistry, because apply casts both and a
 * ClassCastException follows otherwise.
 */
public final class PoiMarkerFactory implements MarkerStyle {
    public final Context context;
    public final Marker2 fontProvider;
    public final RouteTypes iconManager;

    public PoiMarkerFactory(Context context, RouteTypes iconManager, Marker2 fontProvider) {
        this.context = context;
        this.iconManager = iconManager;
        this.fontProvider = fontProvider;
    }

    @Override
    public boolean matches(CustomMapMarker customMapMarker) {
        // Markers that have any icon are left to other styles. Only icon-less markers with a
        // non-empty label qualify, so a null label and "" both give false.
        if (customMapMarker.getIcon() != MarkerIcon.NO_ICON) {
            return false;
        }
        String label = customMapMarker.label;
        return label != null && !label.isEmpty();
    }

    @Override
    public void apply(CustomMapMarker customMapMarker, MarkerBuilder markerBuilder, CustomMapLayer.Callback2<MarkerBuilder> onDataReadyListener) {
        IconUtils iconUtils = IconUtils.INSTANCE;
        URI pinIconUri = ((IconUriResolver) this.iconManager).getIconUri("poi", "ic_map_poi_pin_base.png");
        String iconUri = iconUtils.toAssetUri(pinIconUri);
        URI shieldIconUri = ((IconUriResolver) this.iconManager).getIconUri("poi", "ic_map_poi_pin_white_disk_base.png");
        String assetUri = iconUtils.toAssetUri(shieldIconUri);
        String shieldIconPath = iconUtils.rewriteIconPath(assetUri);
        Color toColor = WelneNixMapper.toColor(NavUtils.getColorOrDefault(this.context, R.attr.navui_mapColorsMarkerDefaultShield, android.graphics.Color.WHITE));
        // apply does not check the label for null itself; matches is what rejects null labels. The
        // script is detected from the label so that the bold font resolved below suits its
        // characters.
        ScriptLocale detectScript = ScriptLocale.detectScript(customMapMarker.label);
        markerBuilder.setPinUri(iconUtils.rewriteIconPath(iconUri)).setShieldUri(shieldIconPath).setShieldColor(toColor).setShieldAnchor(0.5d, 0.42d).setPlacementAnchor(0.5d, 0.5d).addLabel().setText(customMapMarker.label).setFontUri(((FontRegistry) this.fontProvider).resolveFontUri(this.context, TextWeight.BOLD, detectScript)).setTextSize(30.0d).setTextColor(IconUtils.WHITE).setOffset(0.0d, -6.0d);
        // The result is delivered on the calling thread, before apply returns.
        onDataReadyListener.onResult(markerBuilder);
    }
}
