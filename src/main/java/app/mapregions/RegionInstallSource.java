/*
 * Wraps the view's display of region results in a Single. The view receives the products, and the
 * Single succeeds with whatever value the view passes back to its callback.
 */
package app.mapregions;

import app.map.update.Product;
import app.regions.RouteSelectionView;

import java.util.List;

import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleEmitter;

public final class RegionInstallSource implements SingleOnSubscribe {
    public final List<Product> regions;
    public final RouteSelectionView regionsManager;

    public RegionInstallSource(RouteSelectionView regionMgr, List<Product> regions) {
        this.regionsManager = regionMgr;
        this.regions = regions;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        this.regionsManager.showResults(this.regions, emitter::onSuccess);
    }
}
