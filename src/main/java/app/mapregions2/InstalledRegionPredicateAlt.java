/*
 * Stateless singleton with the same installed-product test as InstalledRegionPredicate;
 * RegionFilter.isRelevant filters the top-level region's products with it when working out
 * leafVisibilityCache.
 */
package app.mapregions2;

import app.map.update.Product;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class InstalledRegionPredicateAlt extends Lambda<Boolean> implements Function1<Product, Boolean> {
    public static final InstalledRegionPredicateAlt INSTANCE = new InstalledRegionPredicateAlt();

    @Override
    public Boolean invoke(Product product) {
        // A null product throws before isInstalled is reached.
        Intrinsics.checkNotNullParameter(product, "p1");
        return product.isInstalled();
    }

    public InstalledRegionPredicateAlt() {
        super(1);
    }
}
