/*
 * Predicate that matches a product equal to the stored region. The and, or, not and xor members
 * only compose it through Predicates.
 */
package app.mapupdate;

import app.data.Predicate;
import app.data.Predicates;
import app.map.update.Product;

public final class RegionMatchPredicate2 implements Predicate {
    public final Product region;

    public RegionMatchPredicate2(Product product) {
        this.region = product;
    }

    @Override // app.data.Predicate
    public Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
    }

    @Override // app.data.Predicate
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override // app.data.Predicate
    public Predicate or(Predicate predicate) {
        return Predicates.or(this, predicate);
    }

    @Override // app.data.Predicate
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }

    @Override // app.data.Predicate
    public final boolean test(Object product) {
        // Equality runs on the stored region, so a null argument is handled by Product.equals,
        // while a null stored region throws a NullPointerException.
        return this.region.equals((Product) product);
    }
}
