package app.map.badge;

import app.map.update.UpdateInfo;
import app.map.update.UpdateNode;

import java.util.List;
import java.util.Set;

import o0.q.p;
import o0.v.b.Function1;
import o0.v.c.Intrinsics;
import o0.v.c.Lambda;

/**
 * Distinctness key for the badge count: the region's update items as a set, so order and
 * duplicates within a region's list do not matter.
 */
public final class UpdateInfoSelector extends Lambda
        implements Function1<UpdateNode, Set<? extends UpdateInfo>> {
    public static final UpdateInfoSelector INSTANCE = new UpdateInfoSelector();

    @Override
    public Object invoke(Object p1) {
        UpdateNode it = (UpdateNode) p1;
        Intrinsics.d(it, "it");
        List<UpdateInfo> updateInfo = it.getItems();
        Intrinsics.d(updateInfo, "it.mapUpdateInfo");
        // Two regions with the same items in a different order produce equal keys and are counted
        // once.
        return p.a0(updateInfo);
    }

    public UpdateInfoSelector() {
        super(1);
    }

}
