/*
 * Mapper that takes a RegionProductId and returns its regionId; RegionEntryConsumer uses it to
 * turn one product's entry list into update region ids.
 */
package app.mapinfo.query;

import app.data.Mapper;
import app.map.update.RegionProductId;

import java.io.Serializable;

public final class ItemIdExtractor implements Mapper, Serializable {

    public static final ItemIdExtractor INSTANCE = new ItemIdExtractor();
    
    @Override
    public final Object apply(final Object obj) {
        return ((RegionProductId)obj).regionId;
    }
}
