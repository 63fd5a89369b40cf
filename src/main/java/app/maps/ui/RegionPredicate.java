/*
 * Tests an UpdateNode by asking the download manager's storage whether the node is relevant to
 * that manager's regions; and, or, xor and not wrap this instance through Predicates.
 */
package app.maps.ui;

import app.data.Predicate;
import app.data.Predicates;
import app.map.download.MapRegionTaskListeners;
import app.map.download.RegionDownloadManager;
import app.map.update.UpdateNode;

/**
 * Predicate matching update nodes against the download manager's regions.
 */
public final class RegionPredicate implements Predicate {

    public final MapRegionTaskListeners source;

    @Override
    public final boolean test(Object item) {
        MapRegionTaskListeners taskListeners = source;
        UpdateNode node = (UpdateNode) item;
        // Casts require the source to be a RegionDownloadManager and the item an UpdateNode,
        // otherwise a ClassCastException is thrown.
        RegionDownloadManager listeners = (RegionDownloadManager) taskListeners;

        return listeners.storage.isRelevant(node, listeners.regions);
    }

    public RegionPredicate(MapRegionTaskListeners source) {
        this.source = source;
    }

    @Override
    public Predicate and(Predicate other) {
        // Combinators keep a reference to this predicate, so results follow the manager's current
        // regions.
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
