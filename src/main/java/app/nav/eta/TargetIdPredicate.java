/*
 * Predicate that accepts a SearchSession2 whose id equals the stored target id; any other object
 * type throws ClassCastException, and a session with a null id throws NullPointerException.
 */
package app.nav.eta;

import app.data.Predicate;
import app.search.adapter.SearchSession2;

final class TargetIdPredicate implements Predicate {

    private final String targetId;

    TargetIdPredicate(final String targetId) {
        this.targetId = targetId;
    }

    @Override
    public boolean test(final Object o) {
        return ((SearchSession2) o).getId().equals(targetId);
    }

}
