/*
 * Holds a map store host, and construction fails when that host is null.
 */
package app.search.mobile;

import app.map.cache.MapStoreHost;

public class SearchKitHolder {
    public final MapStoreHost searchKit;

    public SearchKitHolder(MapStoreHost searchKit) {
        this.searchKit = searchKit;
        if (searchKit == null) {
            throw new IllegalStateException("No SearchKit available");
        }
    }
}
