/*
 * Distinct-by key for the badge count: maps a node to the set of its update items. Two nodes whose
 * item lists hold the same elements in any order or with repeats, such as [A, B, A] and [B, A],
 * yield the equal key {A, B} and count once.
 */
package app.map.badge;

import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateInfoSelector extends Lambda<Set<? extends UpdateInfo>>
        implements Function1<UpdateNode, Set<? extends UpdateInfo>> {
    public static final UpdateInfoSelector INSTANCE = new UpdateInfoSelector();

    @Override
    public Set<? extends UpdateInfo> invoke(UpdateNode region) {
        UpdateNode it = region;
        // Throws if the node is null.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        List<UpdateInfo> updateInfo = it.getItems();
        Intrinsics.checkNotNullExpressionValue(updateInfo, "it.mapUpdateInfo");
        return CollectionsKt.toSet(updateInfo);
    }

    public UpdateInfoSelector() {
        super(1);
    }

}
