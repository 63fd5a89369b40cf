package app.mapregions2;

import app.map.update.Product;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Same installed-product filter, used for the top-level region check in isRelevant.
 */
public final class InstalledRegionPredicateAlt extends Lambda<Boolean> implements Function1<Product, Boolean> {
    public static final InstalledRegionPredicateAlt INSTANCE = new InstalledRegionPredicateAlt();

    @Override
    public Boolean invoke(Product p1) {
        Intrinsics.checkNotNullParameter(p1, "p1");
        return p1.isInstalled();
    }

    public InstalledRegionPredicateAlt() {
        super(1);
    }
}
