package app.mapinfo.query;

import app.map.sigupdate.ProductInfo;

/**
 * Same productId projection as ProductKeyExtractor, for callers that take the o0.v.b.l function
 * type.
 */
public final class ProductKeyFunction implements o0.v.b.l {
    public static final ProductKeyFunction INSTANCE = new ProductKeyFunction();

    @Override
    public final Object g(final Object obj) {
        return ((ProductInfo)obj).productId;
    }
}
