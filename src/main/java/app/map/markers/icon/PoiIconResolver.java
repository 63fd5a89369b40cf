/*
 * Turns a POI waypoint into an icon URI string for the map, trying three sources in order. First
 * comes a path resolved by the icon asset task, then a load through that task with a fallback
 * icon, and last the fallback icon directly. Every URI found goes through one shared callback.
 * That callback encodes the URI and forwards it only while the renderer is ready. A null waypoint
 * reports null at once.
 */
package app.map.markers.icon;

import com.obsatro.navui.taskkit.location.IconAssetTask;

import app.kit.IconUriCallback;
import app.kit.IconUriResolver;
import app.core.FuelStationWaypoint;
import app.util.DebugFlags;
import app.context.RouteTypes;
import app.map.v2.MapsController;
import app.map.marker.CustomMapLayer;
import kotlin.jvm.internal.Intrinsics;

import java.net.URI;
import java.util.Objects;

public final class PoiIconResolver {
    public final MapsController rendererContext;
    public final RouteTypes iconManager;
    public final IconUriEncoder iconUriConverter;

    public PoiIconResolver(MapsController rendererManager, RouteTypes routeTypes, IconUriEncoder iconUriEncoder) {
        Intrinsics.checkNotNullParameter(rendererManager, "rendererContext");
        Intrinsics.checkNotNullParameter(routeTypes, "iconManager");
        Intrinsics.checkNotNullParameter(iconUriEncoder, "iconUriConverter");
        this.rendererContext = rendererManager;
        this.iconManager = routeTypes;
        this.iconUriConverter = iconUriEncoder;
    }

    /**
     * The listener may be called before this method returns, later through the asset load, or not
     * at all if the renderer is not ready when the URI arrives. Callers must not count on it
     * firing.
     */
    public final void resolveIconUri(FuelStationWaypoint waypoint, CustomMapLayer.Callback2<String> onDataReadyListener) {
        String iconPath;
        Intrinsics.checkNotNullParameter(onDataReadyListener, "onDataReadyListener");
        String iconUriString = null;
        if (waypoint != null) {
            RouteTypes routeTypes = this.iconManager;
            // One callback is shared by all three sources, so the readiness check and the encoding
            // apply to every result in the same way.
            RouteTypes.UriCallback uriCallback = new RouteTypes.UriCallback() {
                @Override
                public final void onUriResolved(URI uri) {
                    Intrinsics.checkNotNullParameter(uri, "it");
                    // Results arriving after the renderer is gone are dropped.
                    if (PoiIconResolver.this.rendererContext.isReady()) {
                        onDataReadyListener.onResult(PoiIconResolver.this.iconUriConverter.encode(uri));
                    }
                }
            };
            // The route-types object must be an IconUriResolver; a failed cast throws before any
            // callback is made.
            IconUriResolver iconUriResolver = (IconUriResolver) routeTypes;
            Objects.requireNonNull(iconUriResolver);
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "getIconUriForPoiIfExistsOrDefaultIconUri(" + waypoint + ", true)";
            }
            IconAssetTask iconAssetTask = iconUriResolver.iconAssetTask;
            // First choice: the asset task resolves a path, which is built into a "poi" URI
            // string. A missing task or a null path moves on to the next source.
            if (iconAssetTask != null) {
                iconPath = iconAssetTask.resolveIconPath(waypoint, true);
                if (iconPath != null) {
                    iconUriString = iconUriResolver.buildIconUri("poi", iconPath);
                }
            }
            if (iconUriString != null) {
                // URI.create throws IllegalArgumentException if the built string is not a valid
                // URI.
                URI create = URI.create(iconUriString);
                uriCallback.onUriResolved(create);
                if (DebugFlags.DEBUG_LIST) {
                    String message = "getIconUriForPoiIfExistsOrDefaultIconUri(" + waypoint + ", true) = " + create;
                }
            } else {
                // Second choice: look up an icon name for the waypoint and let the asset task load
                // it. The task receives the "poi_998" fallback URI and the screen DPI, and
                // IconUriCallback wraps the shared callback to receive the result.
                String poiIconName = iconUriResolver.resolveWaypointIcon(waypoint, true);
                IconAssetTask iconAssetTask2 = iconUriResolver.iconAssetTask;
                if (iconAssetTask2 != null && poiIconName != null) {
                    iconAssetTask2.loadIcon(poiIconName, true, iconUriResolver.buildIconUri("poi", iconUriResolver.iconFileName("poi_998", true)), iconUriResolver.screenDpi, new IconUriCallback(uriCallback, waypoint, true));
                } else {
                    // Last choice, used when there is no task or no icon name: the "poi_998" file
                    // is reported directly, before this method returns.
                    URI iconUri = iconUriResolver.getIconUri("poi", iconUriResolver.iconFileName("poi_998", true));
                    uriCallback.onUriResolved(iconUri);
                    if (DebugFlags.DEBUG_LIST) {
                        String message = "getIconUriForPoiIfExistsOrDefaultIconUri(" + waypoint + ", true) = " + iconUri;
                    }
                }
            }
        } else {
            // With no waypoint there is nothing to resolve, and the null result goes straight to
            // the listener, bypassing the readiness check.
            onDataReadyListener.onResult(null);
        }
    }
}
