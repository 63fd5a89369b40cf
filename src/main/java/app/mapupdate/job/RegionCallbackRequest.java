/*
 * Pairs a region with the callback to run when the reply for that region arrives;
 * DeleteFetchedUpdatesJob stores one of these under each request id.
 */
package app.mapupdate.job;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapupdate.MapUpdateHandler;

import app.map.update.RegionProductId;

import kotlin.jvm.internal.Intrinsics;

public final class RegionCallbackRequest {
    public final MapUpdateHandler.UpdateResultCallback callback;
    public final RegionProductId region;

    public RegionCallbackRequest(RegionProductId mapRegionIdentifier, MapUpdateHandler.UpdateResultCallback callback) {
        Intrinsics.checkNotNullParameter(mapRegionIdentifier, "mapRegionIdentifier");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.region = mapRegionIdentifier;
        this.callback = callback;
    }
}
