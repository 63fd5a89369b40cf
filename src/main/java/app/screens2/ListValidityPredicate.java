/*
 * An Rx function from a List to a Boolean. If Lists.anyMatch finds an element for
 * AlwaysFalsePredicate, it returns whether filtering with AcceptAllPredicate leaves nothing;
 * otherwise it returns false.
 */
package app.screens2;

import d.a.a.q0.functional.Lists;

import java.util.List;

public final class ListValidityPredicate implements io.reactivex.functions.Function {
    public static final ListValidityPredicate INSTANCE = new ListValidityPredicate();

    @Override
    public final Object apply(Object t) {
        List list = (List) t;
        int v = TomTomServicesScreenFragment.DEFAULT_VALUE;
        if (Lists.anyMatch(list, AlwaysFalsePredicate.INSTANCE)) {
            return Lists.filter(list, AcceptAllPredicate.INSTANCE).isEmpty();
        }
        return false;
    }
}
