package app.mapregions;

import app.map.update.Product;
import app.regions.RouteSelectionView;

import java.util.List;

import m0.a.a0;
import m0.a.y;

/**
 * Emits the regions manager's result as the single success value.
 */
public final class RegionInstallSource implements a0 {
    public final List<Product> regions;
    public final RouteSelectionView regionsManager;

    public RegionInstallSource(RouteSelectionView regionMgr, List<Product> list) {
        this.regionsManager = regionMgr;
        this.regions = list;
    }

    @Override
    public final void a(y emitter) {
        this.regionsManager.showResults(this.regions, emitter::e);
    }
}
