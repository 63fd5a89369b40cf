/*
 * Predicate that passes a Product when NorneLixPresenter.containsUpdate finds its id in the
 * presenter's updateRegionsTask, which is read when test runs.
 */
package app.maps.ui;

import app.map.update.Product;
import app.data.Predicate;

public final class MapRegionMatchFilter implements Predicate {
    public final NorneLixPresenter norneLix;

    @Override
    public final boolean test(Object o) {
        NorneLixPresenter norneLix = this.norneLix;
        Product product = (Product) o;
        return NorneLixPresenter.containsUpdate(product.getId(), norneLix.updateRegionsTask);
    }

    public MapRegionMatchFilter(NorneLixPresenter norneLixPresenter) {
        this.norneLix = norneLixPresenter;
    }
}
