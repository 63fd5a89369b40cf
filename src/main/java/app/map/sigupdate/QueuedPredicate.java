/*
 * Tests whether an object, cast to UpdateNode, is queued, and combines that test with other
 * predicates through the operators in app.data.Predicates.
 */
package app.map.sigupdate;

import app.map.update.UpdateNode;

public final class QueuedPredicate implements app.data.Predicate
{

    /**
     * Stateless, so this one instance is shared rather than creating new ones.
     */
    public static final app.map.sigupdate.QueuedPredicate INSTANCE = new app.map.sigupdate.QueuedPredicate();

    @Override
    public final boolean test(Object node)
    {
        // Objects of any other type fail the cast with ClassCastException.
        return ((UpdateNode) node).isQueued();
    }

    @Override
    public app.data.Predicate and(app.data.Predicate other)
    {
        return app.data.Predicates.and(this, other);
    }

    @Override
    public app.data.Predicate not()
    {
        return app.data.Predicates.not(this);
    }

    @Override
    public app.data.Predicate or(app.data.Predicate other)
    {
        return app.data.Predicates.or(this, other);
    }

    @Override
    public app.data.Predicate xor(app.data.Predicate other)
    {
        return app.data.Predicates.xor(this, other);
    }
}
