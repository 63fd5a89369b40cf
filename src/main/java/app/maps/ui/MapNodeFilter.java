/*
 * Predicate that asks the owning DeleteMapsScreen whether an UpdateNode may be selected; the
 * argument must be an UpdateNode.
 */
package app.maps.ui;

import app.map.update.UpdateNode;
import app.data.Predicate;

public final class MapNodeFilter implements Predicate {
    public final DeleteMapsScreen owner;

    public MapNodeFilter(DeleteMapsScreen deleteMapsScreen) {
        this.owner = deleteMapsScreen;
    }

    @Override
    public final boolean test(Object o) {
        return this.owner.isRegionSelectable((UpdateNode) o);
    }
}
