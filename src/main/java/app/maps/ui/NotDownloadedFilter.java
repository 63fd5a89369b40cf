package app.maps.ui;

import app.map.update.Product;
import app.map.update.UpdateInfo;
import kotlin.jvm.functions.Function1;

/**
 * Filter the regions to only those whose update is not already downloaded.
 */
public final class NotDownloadedFilter implements Function1<Product, Boolean> {

    /** Filter singleton. */
    public static final NotDownloadedFilter INSTANCE = new NotDownloadedFilter();

    /**
     * Returns TRUE for every state except DOWNLOADED, so regions with no update at all also pass
     * the filter.
     */
    @Override
    public final Boolean invoke(Product mapRegion) {
        return mapRegion.getUpdateInfo().getState() != UpdateInfo.UpdateState.DOWNLOADED;
    }
}
