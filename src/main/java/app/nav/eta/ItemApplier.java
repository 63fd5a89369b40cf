/*
 * Maps a cache factory to the result of opening the map icon cache fixed at construction. The
 * factory varies per call, while the item stays the same.
 */
package app.nav.eta;

import app.data.Mapper;
import app.map.cache.MapCacheFactory;
import app.map.cache.MapIconCache;

import java.io.Serializable;

public final class ItemApplier implements Mapper, Serializable {

    public final MapIconCache item;

    public ItemApplier( final MapIconCache item ) {
        this.item = item;
    }

    @Override
    public final Object apply( final Object factory ) {
        return ( (MapCacheFactory) factory ).openCache( item );
    }
}
