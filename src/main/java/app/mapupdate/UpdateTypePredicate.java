/*
 * Predicate that matches region scopes identical to the stored scope. It can be composed through
 * Predicates with and, or, not and xor.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.data.Predicate;
import app.data.Predicates;

public final class UpdateTypePredicate implements Predicate {
    public final BrareMexTask.RegionScope type;

    public UpdateTypePredicate(BrareMexTask.RegionScope regionScope) {
        this.type = regionScope;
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
    public final boolean test(Object scope) {
        // Casts and compares by reference, so a non-RegionScope argument throws ClassCastException
        // and a null argument yields false.
        return ((BrareMexTask.RegionScope) scope) == this.type;
    }

    @Override // app.data.Predicate
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }
}
