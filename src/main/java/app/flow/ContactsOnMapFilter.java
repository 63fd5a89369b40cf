/*
 * Stateless predicate matching the search session whose id is the contacts-on-map provider id; one
 * shared instance serves every caller.
 */
package app.flow;

import app.data.Predicate;
import app.data.Predicates;
import app.search.adapter.SearchSession2;

public final class ContactsOnMapFilter implements Predicate {
    public static final ContactsOnMapFilter CONTACTS_ON_MAP_FILTER = new ContactsOnMapFilter();

    @Override
    public final boolean test(Object provider) {
        // Calls equals on the session's id, so a null id throws NullPointerException, and a
        // non-SearchSession2 argument throws ClassCastException.
        return ((SearchSession2) provider).getId().equals("search_provider_contacts_on_map");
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
