/*
 * A function that returns a null product mask for every package; groupCatalog uses its shared
 * INSTANCE, so each update package id carries no mask.
 */
package app.map.update.packages;

import app.mapupdate2.PackageInfo2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NullProductMaskProvider extends Lambda<Integer> implements Function1<PackageInfo2, Integer> {
    public static final NullProductMaskProvider INSTANCE = new NullProductMaskProvider();

    public NullProductMaskProvider() {
        super(1);
    }

    @Override
    public Integer invoke(PackageInfo2 packageInfo2) {
        Intrinsics.checkNotNullParameter(packageInfo2, "it");
        return null;
    }
}
