/*
 * Predicate that passes a Content only when its id is absent from the ids set; the set is held by
 * reference, not copied.
 */
package app.auth.session;

import app.core.model.Content;

import java.util.HashSet;

public final class ExcludedIdFilter implements io.reactivex.functions.Predicate {

    public final HashSet ids;

    public ExcludedIdFilter(HashSet ids) {
        this.ids = ids;
    }

    @Override
    public final boolean test(Object content) {
        return !ids.contains(((Content) content).getId());
    }
}
