/*
 * Tests whether an object, cast to UpdateNode, reports itself enabled, and lets that test be
 * combined with others through the combinators in app.data.Predicates.
 */
package app.map.sigupdate;

import app.map.update.UpdateNode;

public final class EnabledPredicate implements app.data.Predicate
{

    /**
     * The class holds no fields, so one shared instance serves all uses.
     */
    public static final app.map.sigupdate.EnabledPredicate INSTANCE = new app.map.sigupdate.EnabledPredicate();

    @Override
    public final boolean test(Object node)
    {
        // An argument that is not an UpdateNode fails the cast with ClassCastException.
        return ((UpdateNode) node).isEnabled();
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
