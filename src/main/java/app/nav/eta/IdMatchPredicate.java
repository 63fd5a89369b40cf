package app.nav.eta;

import app.data.Predicate;
import app.search.adapter.SearchSession2;

/**
 * A {@link Predicate} that checks whether the <code>id</code> of the tested object is the same as the underlying id.
 *
 */
public final class IdMatchPredicate implements Predicate {

    /**
     * The <code>id</code> to match
     */
    public final String id;

    /**
     * The id must match exactly; a null session id throws NullPointerException.
     */
    public IdMatchPredicate( final String id ) {
        this.id = id;
    }

    @Override
    public final boolean test( final Object search ) {
        return ( (SearchSession2) search ).getId().equals(id);
    }
}
