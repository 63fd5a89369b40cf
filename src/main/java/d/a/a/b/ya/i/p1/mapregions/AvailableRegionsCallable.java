/*
 * Callable that returns the regions of a fixed list that pass a size cut. It first collects the
 * ids of regions whose size is under the limit. A second pass then keeps every region carrying one
 * of those ids, in input order.
 */
package d.a.a.b.ya.i.p1.mapregions;

import app.map.update.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.collections.CollectionsKt;

public final class AvailableRegionsCallable<V> implements Callable {
    public final List regions;

    public AvailableRegionsCallable(List regions) {
        this.regions = regions;
    }

    // Keeps every region whose id also belongs to a region with a size below 900.
    @Override
    public Object call() {
        ArrayList smallRegions = new ArrayList<>();
        for (Object region : regions) {
            // Integer division truncates. A size of 943718399 gives 899 and passes, while
            // 943718400 gives exactly 900 and is dropped.
            if (((Product) region).getSize() / (1024L * 1024L) < 900) {
                smallRegions.add(region);
            }
        }
        ArrayList smallRegionIds = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(smallRegions, 10));
        for (Object region : smallRegions) {
            smallRegionIds.add(Integer.valueOf(((Product) region).getId().productId));
        }
        ArrayList result = new ArrayList<>();
        for (Object region : regions) {
            if (smallRegionIds.contains(((Product) region).getId().productId)) {
                result.add(region);
            }
        }
        return result;
    }
}
