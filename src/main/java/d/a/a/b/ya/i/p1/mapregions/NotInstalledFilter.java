/*
 * RxJava mapping step that takes a list of Product regions and returns a new list of those not yet
 * purchased, in their original order. checkAvailabilityOnTheServer uses its shared INSTANCE.
 */
package d.a.a.b.ya.i.p1.mapregions;

import app.map.update.Product;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class NotInstalledFilter<T, R> implements Function {
    public static final NotInstalledFilter INSTANCE = new NotInstalledFilter();

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        Iterable mapRegions = (List) obj;
        Intrinsics.checkNotNullParameter(mapRegions, "mapRegions");
        ArrayList notInstalledRegions = new ArrayList();
        for (Object element : mapRegions) {
            Product region = (Product) element;
            Intrinsics.checkNotNullParameter(region, "$this$isNotInstalled");
            // Only isPurchased decides, and an empty input gives an empty list.
            if (!region.isPurchased()) {
                notInstalledRegions.add(element);
            }
        }
        return notInstalledRegions;
    }
}
