/*
 * Predicate that accepts contacts lying outside a given bounding box; the contact search uses it
 * to find the pins to drop when the visible area changes.
 */
package app.flow;

import app.data.Predicate;
import app.data.Predicates;
import app.util.BoundingBox;

public final class ContactsExclusionFilter implements Predicate {
    public final BoundingBox filter;

    public ContactsExclusionFilter(BoundingBox boundingBox) {
        this.filter = boundingBox;
    }

    @Override
    public final boolean test(Object contact) {
        // The containment test is negated, so true means the contact's coordinate is outside the
        // box. An element that is not a PromptHost.Contact throws ClassCastException.
        return !this.filter.contains(((PromptHost.Contact) contact).coordinate);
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
