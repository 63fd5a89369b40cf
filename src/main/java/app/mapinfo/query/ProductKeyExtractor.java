/*
 * Mapper that returns a ProductInfo's productId; RegionAccumulator uses it to turn the previous
 * stage's products into ids for RegionMetadataTask.
 */
package app.mapinfo.query;

import app.data.Mapper;
import app.map.sigupdate.ProductInfo;

import java.io.Serializable;

public final class ProductKeyExtractor implements Mapper, Serializable {

    public static final ProductKeyExtractor INSTANCE = new ProductKeyExtractor();
    
    @Override
    public final Object apply(final Object obj) {
        return ((ProductInfo)obj).productId;
    }
}
