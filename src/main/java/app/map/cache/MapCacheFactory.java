/*
 * Declares a SearchSession2 that opens a MapIconCache or a MapCacheStore from a given
 * MapIconCache.
 */
package app.map.cache;

import app.search.adapter.SearchSession2;

public interface MapCacheFactory extends SearchSession2 {

    MapIconCache openCache(MapIconCache cache);

    MapCacheStore openStore(MapIconCache cache);
}
