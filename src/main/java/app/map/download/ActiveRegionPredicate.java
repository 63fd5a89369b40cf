/*
 * Singleton predicate over UpdateNode values that holds when a node is finished or installing.
 * RegionDownloadManager's onDownloadStarted uses it to stop its upward walk of notifications. The
 * and, not, or and xor methods wrap it through Predicates.
 */
package app.map.download;

import app.map.update.UpdateNode;
import app.data.Predicate;
import app.data.Predicates;

public final class ActiveRegionPredicate implements Predicate {
    public static final ActiveRegionPredicate INSTANCE = new ActiveRegionPredicate();

    @Override
    public final boolean test(Object obj) {
        // Any argument that is not an UpdateNode throws ClassCastException here.
        UpdateNode node = (UpdateNode) obj;
        return node.isFinished() || node.isInstalling();
    }

    @Override
    public Predicate and(Predicate other) {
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
