/*
 * Takes a map region and removes from its delete info every package that the base map info also
 * lists, then rebuilds the region with the trimmed info. The manager stores the rebuilt region
 * only if shouldReplaceRegion allows it. It recomputes its categories either way, and each
 * uninstall listener is notified with the new region.
 */
package app.route.manager;

import app.data.ValueConsumer;
import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.MapRegionDefaults;
import app.map.sigupdate.SigMapUpdateInfo;
import app.ui.search.AppUtilsKt;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import java.util.List;
import java.util.Objects;

public final class MapUpdateConsumer implements ValueConsumer {
    public final MapUpdateManagerImpl manager;
    public final SigMapUpdateInfo baseMap;

    @Override
    public final void accept(Object obj) {
        MapUpdateManagerImpl mapUpdateManagerImpl = this.manager;
        SigMapUpdateInfo baseMapInfo = this.baseMap;
        MapRegion2 region = (MapRegion2) obj;
        Objects.requireNonNull(mapUpdateManagerImpl);
        SigMapUpdateInfo deleteInfo = (SigMapUpdateInfo) region.deleteInfo;
        // minus keeps the delete packages that are absent from the base list; for example, delete
        // packages A, B, C against base B leaves A and C.
        List packages = kotlin.collections.CollectionsKt.minus(deleteInfo.copyPackages(), baseMapInfo.copyPackages());
        SigMapUpdateInfo info;
        if (packages.isEmpty()) {
            // When nothing is left to delete, the shared UNKNOWN_INFO takes the place of a copied
            // info with an empty package list.
            info = MapRegionDefaults.UNKNOWN_INFO;
        } else {
            SigMapUpdateInfo.Builder from = SigMapUpdateInfo.Builder.from(deleteInfo);
            from.packages = packages;
            info = from.build();
        }
        MapRegion2.MapRegionBuilder builder = MapRegion2.MapRegionBuilder.copyOf(region);
        builder.deleteInfo = info;
        MapRegion2 nextRegion = builder.build();
        if (mapUpdateManagerImpl.shouldReplaceRegion(nextRegion)) {
            mapUpdateManagerImpl.putRegion(nextRegion);
        }
        // Category recompute and listener notification run even when the region was not stored.
        mapUpdateManagerImpl.recomputeCategories();
        AppUtilsKt.forEach(mapUpdateManagerImpl.uninstallListeners, new LocationUpdateConsumer(nextRegion));
    }

    public MapUpdateConsumer(MapUpdateManagerImpl mapUpdateManagerImpl, SigMapUpdateInfo sigMapUpdateInfo) {
        this.manager = mapUpdateManagerImpl;
        this.baseMap = sigMapUpdateInfo;
    }
}
