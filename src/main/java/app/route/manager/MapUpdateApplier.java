/*
 * Applies a finished map update to a region. The update's packages are removed from the region's
 * pending update info, and the region is rebuilt with what remains. It is stored only if the
 * manager accepts it as a replacement, while categories are recomputed either way. Install
 * listeners then get a MapManagementConsumer when nothing remains pending, or otherwise a
 * MapRegionUpdateHandler, each wrapping the rebuilt region.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.data.ValueConsumer;
import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.MapRegionDefaults;
import app.map.sigupdate.SigMapUpdateInfo;
import app.ui.search.AppUtilsKt;

import java.util.List;
import java.util.Objects;

public final class MapUpdateApplier implements ValueConsumer {
  public final MapUpdateManagerImpl mapManager;
  public final SigMapUpdateInfo mapUpdate;

  @Override
  public final void accept(Object obj) {
    MapUpdateManagerImpl manager = this.mapManager;
    SigMapUpdateInfo update = this.mapUpdate;
    MapRegion2 region = (MapRegion2) obj;
    Objects.requireNonNull(manager);
    SigMapUpdateInfo currentUpdate = (SigMapUpdateInfo) region.updateInfo;
    // Keeps the region's packages that are not in the applied update. For example, pending A, B, C
    // minus applied B leaves A, C, so the region keeps a partial update.
    List list = kotlin.collections.CollectionsKt.minus(currentUpdate.copyPackages(), update.copyPackages());
    SigMapUpdateInfo mergedUpdate;
    if (list.isEmpty()) {
      // An empty remainder switches the region to the shared NO_UPDATE_INFO value rather than
      // building info with no packages.
      mergedUpdate = MapRegionDefaults.NO_UPDATE_INFO;
    } else {
      SigMapUpdateInfo.Builder builder = SigMapUpdateInfo.Builder.from(currentUpdate);
      builder.packages = list;
      mergedUpdate = builder.build();
    }
    MapRegion2.MapRegionBuilder builder = MapRegion2.MapRegionBuilder.copyOf(region);
    builder.updateInfo = mergedUpdate;
    MapRegion2 updatedRegion = builder.build();
    if (manager.shouldReplaceRegion(updatedRegion)) {
      manager.putRegion(updatedRegion);
    }
    manager.recomputeCategories();
    if (list.isEmpty()) {
      AppUtilsKt.forEach(manager.installListeners, new MapManagementConsumer(updatedRegion));
    } else {
      AppUtilsKt.forEach(manager.installListeners, new MapRegionUpdateHandler(updatedRegion));
    }
  }

  public MapUpdateApplier(MapUpdateManagerImpl mapUpdateManagerImpl, SigMapUpdateInfo sigMapUpdateInfo) {
    this.mapManager = mapUpdateManagerImpl;
    this.mapUpdate = sigMapUpdateInfo;
  }
}
