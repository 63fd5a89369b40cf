/*
 * Predicate over a Product: it answers TRUE unless some region that
 * MapManagementUtils.filterRegions picks for that product has a parent whose product set holds a
 * product rejected by InstalledOrQueuedFilter.
 */
package app.maps.ui;

import app.map.update.Product;
import app.map.update.UpdateNode;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class ChildrenSelectionFilter implements Function1 {
    public final List allowedRegions;
    public final List excludedRegions;
    public final List regions;

    @Override
    public final Object invoke(Object o) {
        List regions = this.regions;
        List excludedRegions = this.excludedRegions;
        List allowedRegions = this.allowedRegions;
        // An empty filter result, or nodes without a parent, leave the answer TRUE; the first
        // rejected parent ends the loop with FALSE.
        for (UpdateNode updateNode : (ArrayList<UpdateNode>) MapManagementUtils.filterRegions(regions, (Product) o)) {
            if (updateNode.getParent() != null
                    && !kotlin.collections.CollectionsKt.all(updateNode.getParent().getProductSet(), new InstalledOrQueuedFilter(excludedRegions, allowedRegions))) {
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }

    public ChildrenSelectionFilter(List regions, List excludedRegions, List allowedRegions) {
        this.regions = regions;
        this.excludedRegions = excludedRegions;
        this.allowedRegions = allowedRegions;
    }
}
