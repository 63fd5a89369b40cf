/*
 * Function that reports whether a map region's id appears in the list supplied at construction.
 */
package app.route.manager;

import app.map.sigupdate.MapRegion2;

import java.util.List;

public final class ContainsFilter implements kotlin.jvm.functions.Function1 {
    public final List items;

    public ContainsFilter(List items) {
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        // Matching uses List.contains, so it relies on equals of the regionId values.
        return Boolean.valueOf(this.items.contains(((MapRegion2) obj).regionId));
    }
}
