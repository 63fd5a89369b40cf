/*
 * A singleton predicate that matches map update infos whose update status is UNKNOWN. Its
 * combinators delegate to Predicates so it can be composed with other app predicates.
 */
package app.route.manager;

import app.map.update.UpdateInfo;
import app.data.Predicate;
import app.data.Predicates;
import app.map.sigupdate.SigMapUpdateInfo;

public final class UnknownStateFilter implements Predicate {

    public static final UnknownStateFilter INSTANCE = new UnknownStateFilter();

    @Override
    public final boolean test(final Object obj) {
        // Inputs that are not SigMapUpdateInfo throw ClassCastException.
        return ((SigMapUpdateInfo)obj).updateStatus == UpdateInfo.UpdateState.UNKNOWN;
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
