package app.map.markers.icon;

import app.kit.IconUriResolver;
import app.map.cache2.IconUtils;
import o0.v.b.Function1;
import o0.v.c.Intrinsics;
import o0.v.c.Lambda;

import java.net.URI;

/**
 * Maps a pin file name to a poi asset URI. Unlike the styler paths, it does not apply
 * rewriteIconPath.
 */
public final class PoiIconUriMapper extends Lambda implements Function1<String, String> {
    public final PoiLabelMarkerStyler owner;

    public PoiIconUriMapper(PoiLabelMarkerStyler aVar) {
        super(1);
        this.owner = aVar;
    }

    @Override
    public String invoke(String str) {
        Intrinsics.e(str, "iconFilename");
        IconUtils iconUtils = IconUtils.INSTANCE;
        URI iconUri = ((IconUriResolver) this.owner.iconManager).getIconUri("poi", str);
        Intrinsics.d(iconUri, "iconManager.getIconUri(\n\u2026                        )");
        return iconUtils.toAssetUri(iconUri);
    }
}
