/*
 * RxJava mapping step that keeps the regions whose update state is AVAILABLE or DOWNLOADED and
 * returns them in input order in a new list. checkAvailabilityOnTheServer applies it after
 * NotInstalledFilter.
 */
package d.a.a.b.ya.i.p1.mapregions;

import app.map.update.Product;
import app.map.update.UpdateInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class UpdateStatusFilter<T, R> implements Function {
    public static final UpdateStatusFilter INSTANCE = new UpdateStatusFilter();

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        Iterable mapRegions = (List) obj;
        Intrinsics.checkNotNullParameter(mapRegions, "mapRegions");
        // The accepted states are rebuilt on every call, and adding a state here widens what
        // passes.
        List mapUpdateStatuses = kotlin.collections.CollectionsKt.listOf(new UpdateInfo.UpdateState[]{UpdateInfo.UpdateState.AVAILABLE, UpdateInfo.UpdateState.DOWNLOADED});
        Intrinsics.checkNotNullParameter(mapRegions, "$this$selectMapRegionsByStatus");
        Intrinsics.checkNotNullParameter(mapUpdateStatuses, "mapUpdateStatuses");
        ArrayList selectedRegions = new ArrayList();
        for (Object element : mapRegions) {
            UpdateInfo mapUpdateInfo = ((Product) element).getUpdateInfo();
            // A region with no update info fails this check, and then the whole list fails, not
            // just that region.
            Intrinsics.checkNotNullExpressionValue(mapUpdateInfo, "it.mapUpdateInfo");
            if (mapUpdateStatuses.contains(mapUpdateInfo.getState())) {
                selectedRegions.add(element);
            }
        }
        return selectedRegions;
    }
}
