/*
 * Predicate for BadgeUpdateController's badge count: a node passes only when it is queued and
 * every product in its product set passes a RegionStatusFilter built from the node and the owner's
 * updateRegionsTask.
 */
package app.map.badge;

import com.obsatro.navui.mapkit.UpdateRegionsTask;

import app.map.update.UpdateNode;
import app.install.filter.RegionStatusFilter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RegionFilter extends Lambda<Boolean> implements Function1<UpdateNode, Boolean> {

    public final BadgeUpdateController owner;

    public RegionFilter(BadgeUpdateController owner) {

        super(1);
        this.owner = owner;
    }

    @Override
    public Boolean invoke(UpdateNode region) {
        Boolean result = false;
        UpdateNode it = region;
        UpdateRegionsTask task = this.owner.updateRegionsTask;
        // all returns true for an empty product set, so a queued node without products passes.
        boolean matches = CollectionsKt.all(it.getProductSet(), new RegionStatusFilter(it, task));
        if (matches && it.isQueued()) {
            result = true;
        }
        return result;
    }

}
