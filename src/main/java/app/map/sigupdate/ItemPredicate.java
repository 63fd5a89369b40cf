/*
 * Tests whether an object, cast to Product rather than UpdateNode, is marked purchased, and
 * exposes the usual and, or, not and xor combinations through app.data.Predicates.
 */
package app.map.sigupdate;

import app.map.update.Product;

public final class ItemPredicate implements app.data.Predicate
{
    /**
     * The class holds no fields, so this one instance can be reused freely.
     */
    public static final app.map.sigupdate.ItemPredicate INSTANCE = new app.map.sigupdate.ItemPredicate();

    @Override
    public final boolean test(Object product)
    {
        // Passing an UpdateNode or any other non-Product object fails the cast with
        // ClassCastException.
        return ((Product) product).isPurchased();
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
