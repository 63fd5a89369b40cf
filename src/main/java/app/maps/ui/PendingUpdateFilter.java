/*
 * Stateless predicate, shared through INSTANCE, that passes update nodes that are paused and not
 * yet complete.
 */
package app.maps.ui;

import app.map.update.UpdateNode;

import kotlin.jvm.functions.Function1;

public final class PendingUpdateFilter implements Function1 {
    public static final PendingUpdateFilter INSTANCE = new PendingUpdateFilter();

    @Override
    public final Object invoke(Object o) {
        UpdateNode updateNode = (UpdateNode) o;
        return !updateNode.isComplete() && updateNode.isPaused();
    }
}
