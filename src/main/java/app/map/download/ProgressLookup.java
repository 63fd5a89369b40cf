/*
 * Kotlin function that maps a Product to the download percent last recorded for it in the
 * manager's progressByRegion, or to 0 when there is no entry. getAverageProgress passes each
 * filtered product of a region through it. The region itself is read only to build the debug text.
 */
package app.map.download;

import app.map.update.Product;
import app.map.update.UpdateNode;
import app.util.DebugFlags;

public final class ProgressLookup implements kotlin.jvm.functions.Function1 {
    public final RegionDownloadManager owner;
    public final UpdateNode region;

    @Override
    public final Object invoke(Object obj) {
        RegionDownloadManager manager = this.owner;
        UpdateNode region = this.region;
        Product product = (Product) obj;
        int intValue;
        if (DebugFlags.DEBUG_PROGRESS) {
            new StringBuilder().append("getDownloadProgress(").append(region.getName()).append("), region ").append(product.getName()).append(", state: ").append(product.getUpdateInfo().getState()).toString();
        }
        // Products that were removed or never seen read as 0. With a map of {P: 40}, P yields 40
        // and Q yields 0.
        Integer progress = manager.progressByRegion.get(product);
        if (progress != null) {
            intValue = progress.intValue();
        } else {
            intValue = 0;
        }
        return Integer.valueOf(intValue);
    }

    public ProgressLookup(RegionDownloadManager manager, UpdateNode region) {
        this.owner = manager;
        this.region = region;
    }
}
