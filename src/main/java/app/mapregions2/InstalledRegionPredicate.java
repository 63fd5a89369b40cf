/*
 * Stateless singleton one-argument function returning whether a map product is installed;
 * RegionFilter.hasInstalledMap filters a region's products with it before testing selectability.
 */
package app.mapregions2;

import app.map.update.Product;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class InstalledRegionPredicate extends Lambda<Boolean> implements Function1<Product, Boolean> {
    public static final InstalledRegionPredicate INSTANCE = new InstalledRegionPredicate();

    @Override
    public Boolean invoke(Product product) {
        Intrinsics.checkNotNullParameter(product, "p1");
        return product.isInstalled();
    }

    public InstalledRegionPredicate() {
        // Lambda takes the function's arity, here one parameter.
        super(1);
    }
}
