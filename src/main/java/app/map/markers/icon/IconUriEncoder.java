/*
 * Turns an icon URI into the string the map renderer loads. URIs whose scheme maps to TT_ICON are
 * encoded with the renderer thread handler's tag; all others become plain asset URIs.
 */
package app.map.markers.icon;

import android.net.Uri;

import com.obsatro.welnenix.map.IconAssetsUriUtils;

import app.context.RouteTypes;
import app.map.v2.MapsController;
import app.map.cache2.IconUtils;
import app.mapview.MapViewComponent;

import java.net.URI;

public final class IconUriEncoder {

    public final MapsController rendererContext;

    public IconUriEncoder(MapsController rendererContext) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rendererContext, "rendererContext");
        this.rendererContext = rendererContext;
    }

    public final String encode(URI iconUri) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(iconUri, "iconUri");
        String iconName;
        if (RouteTypes.ResourceType.fromTag(iconUri.getScheme()) == RouteTypes.ResourceType.TT_ICON) {

            MapViewComponent.MapThreadHandler systemAdaptation = rendererContext.rendererCallback;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(systemAdaptation, "rendererContext.systemAdaptation");
            // Uri.decode undoes percent escapes first, so a %20 in the URI reaches the encoder as
            // a space; the flip flag is then appended to the encoded string.
            String encode = IconAssetsUriUtils.encode(
                    systemAdaptation.getTag(), Uri.decode(iconUri.toString()));
            iconName = encode + "&flip=yes"; // NON-NLS
        } else {
            iconName = IconUtils.INSTANCE.toAssetUri(iconUri);
        }
        return iconName;
    }
}
