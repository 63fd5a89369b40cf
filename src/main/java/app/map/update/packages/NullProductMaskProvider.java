package app.map.update.packages;

import app.mapupdate2.PackageInfo2;

import o0.v.b.Function1;
import o0.v.c.Intrinsics;
import o0.v.c.Lambda;

/**
 * Supplies no product mask for any package, so package ids are built with a null mask.
 */
public final class NullProductMaskProvider extends Lambda implements Function1<PackageInfo2, Integer> {
    public static final NullProductMaskProvider INSTANCE = new NullProductMaskProvider();

    public NullProductMaskProvider() {
        super(1);
    }

    @Override
    public Integer invoke(PackageInfo2 packageInfo2) {
        Intrinsics.e(packageInfo2, "it");
        return null;
    }
}
