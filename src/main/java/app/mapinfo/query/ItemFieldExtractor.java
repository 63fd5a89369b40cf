/*
 * Mapper that takes a RegionProductId and returns its productId, through one shared instance; any
 * other input type throws ClassCastException.
 */
package app.mapinfo.query;

import app.data.Mapper;
import app.map.update.RegionProductId;

import java.io.Serializable;

public final class ItemFieldExtractor implements Mapper, Serializable {

    public static final ItemFieldExtractor INSTANCE = new ItemFieldExtractor();
    
    @Override
    public final Object apply(final Object obj) {
        return ((RegionProductId)obj).productId;
    }
}
