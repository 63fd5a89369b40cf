/*
 * Tests whether a BrareMexTask.Region's state differs from one fixed Product. Composition methods
 * delegate to Predicates.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.data.Predicate;
import app.data.Predicates;
import app.map.update.Product;

public final class NotEqualPredicate implements Predicate {
    public final Product region;

    public NotEqualPredicate(Product region) {
        this.region = region;
    }

    @Override
    public final boolean test(Object o) {
        // The call runs equals on the stored product, not on the state. A null stored region
        // throws NullPointerException, while a null state counts as different and yields true
        // under the equals contract.
        return !this.region.equals(((BrareMexTask.Region) o).getState());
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
