/*
 * A function handed to pin-detail application that maps an icon filename to an asset URI string.
 * It looks the file up through the owning styler's icon manager under the "poi" category. Unlike
 * the marker paths in the stylers, no path rewriting follows the asset conversion.
 */
package app.map.markers.icon;

import app.kit.IconUriResolver;
import app.map.cache2.IconUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.net.URI;

public final class PoiIconUriMapper extends Lambda<String> implements Function1<String, String> {
    public final PoiLabelMarkerStyler owner;

    public PoiIconUriMapper(PoiLabelMarkerStyler aVar) {
        super(1);
        this.owner = aVar;
    }

    @Override
    public String invoke(String iconFilename) {
        Intrinsics.checkNotNullParameter(iconFilename, "iconFilename");
        IconUtils iconUtils = IconUtils.INSTANCE;
        URI iconUri = ((IconUriResolver) this.owner.iconManager).getIconUri("poi", iconFilename);
        Intrinsics.checkNotNullExpressionValue(iconUri, "iconManager.getIconUri(\n\u2026                        )");
        return iconUtils.toAssetUri(iconUri);
    }
}
