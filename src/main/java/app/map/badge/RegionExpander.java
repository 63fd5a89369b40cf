/*
 * Stateless function, shared through INSTANCE, that turns one update node into a list of nodes by
 * calling MapManagementUtils.flattenRegions with PubSubFilters.INSTANCE; BadgeUpdateController
 * uses it as the flatMap step when counting updates.
 */
package app.map.badge;

import app.data.PubSubFilters;
import app.map.update.UpdateNode;
import app.maps.ui.MapManagementUtils;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RegionExpander extends Lambda<List<? extends UpdateNode>>
        implements Function1<UpdateNode, List<? extends UpdateNode>> {
    public static final RegionExpander INSTANCE = new RegionExpander();

    @Override
    public List<? extends UpdateNode> invoke(UpdateNode region) {
        UpdateNode it = region;
        // Throws on a null node.
        Intrinsics.checkNotNullParameter(it, "it");
        return MapManagementUtils.flattenRegions(it, PubSubFilters.INSTANCE);
    }

    public RegionExpander() {
        super(1);
    }

}
