/*
 * Predicate over MenuItem elements that matches when the label of the root reached through
 * resolveRoot equals the stored name and the element itself is expanded. and, or, not and xor
 * combine it through Predicates.
 */
package app.search.screen;

import d.a.a.v.menuitem.MenuItem;
import app.data.Predicate;
import app.data.Predicates;

public final class NamedPredicate implements Predicate {
    public final String name;

    @Override
    public final boolean test(Object t) {
        MenuItem element = (MenuItem) t;
        // equals is called on the root label with the name as argument, so a null name never
        // matches under the equals contract.
        return element.resolveRoot().label.equals(this.name) && element.isExpanded();
    }

    public NamedPredicate(String str) {
        this.name = str;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicates.or(this, predicate);
    }

    @Override
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }
}
