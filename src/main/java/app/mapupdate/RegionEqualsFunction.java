/*
 * Maps a product to a Boolean telling whether it equals the stored region. Intrinsics.areEqual
 * treats two nulls as equal and does not throw on null.
 */
package app.mapupdate;

import app.data.Mapper;
import app.map.update.Product;
import kotlin.jvm.internal.Intrinsics;

public final class RegionEqualsFunction<A, R> implements Mapper {
    public final Product region;

    public RegionEqualsFunction(Product product) {
        this.region = product;
    }

    @Override // app.data.Mapper
    public Object apply(Object product) {
        return Intrinsics.areEqual((Product) product, region);
    }
}
