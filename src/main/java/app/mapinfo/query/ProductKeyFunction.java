/*
 * Kotlin Function1 returning a ProductInfo's productId, used with Kotlin's collection map when
 * building productId IN filters.
 */
package app.mapinfo.query;

import app.map.sigupdate.ProductInfo;

public final class ProductKeyFunction implements kotlin.jvm.functions.Function1 {
    public static final ProductKeyFunction INSTANCE = new ProductKeyFunction();

    @Override
    public final Object invoke(final Object obj) {
        return ((ProductInfo)obj).productId;
    }
}
