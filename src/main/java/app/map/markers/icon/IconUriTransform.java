/*
 * One-argument function object that turns an icon filename into an asset URI from the POI icon
 * group of its BadgedMarkerHelper's icon manager.
 */
package app.map.markers.icon;

import app.kit.IconUriResolver;
import app.map.cache2.IconUtils;

import java.net.URI;

public final class IconUriTransform extends kotlin.jvm.internal.Lambda<String> implements kotlin.jvm.functions.Function1<String, String> {

    public IconUriTransform( BadgedMarkerHelper badgedMarkerHelper )
    {
        // Arity 1 matches the single String argument of invoke.
        super( 1 );
        this.owner = badgedMarkerHelper;
    }

    @Override
    public String invoke(String iconFilename) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter( iconFilename, "iconFilename");
        IconUtils iconUtils = IconUtils.INSTANCE;
        // Reads the owner's icon manager on each call and requires it to be an IconUriResolver.
        URI uri = ((IconUriResolver) this.owner.iconManager).getIconUri( "poi", iconFilename);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue( uri, "iconManager.getIconUri(\n\u2026                        )");
        return iconUtils.toAssetUri(uri);
    }

    public final BadgedMarkerHelper owner;
}
