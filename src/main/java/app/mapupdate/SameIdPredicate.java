/*
 * Tests whether a Product has the same id as one fixed Product. Composition delegates to
 * Predicates.
 */
package app.mapupdate;

import app.data.Predicate;
import app.data.Predicates;
import app.map.update.Product;

public final class SameIdPredicate implements Predicate {
    public final Product region;

    public SameIdPredicate(Product region) {
        this.region = region;
    }

    @Override
    public final boolean test(Object o) {
        Product product = (Product) o;
        // Only ids are compared, so two distinct Product objects with equal ids match. A null id
        // on the stored region throws NullPointerException.
        return this.region.getId().equals(product.getId());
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
