/*
 * RxJava BiFunction that joins two lists into a SubscriptionCatalog.
 */
package app.screens2;

import java.util.List;

import io.reactivex.functions.BiFunction;

import app.subscription.SubscriptionCatalog;

public final class ListCombiner implements BiFunction {
    public static final ListCombiner INSTANCE = new ListCombiner();

    @Override
    public final Object apply(Object obj, Object obj2) {
        List list = (List) obj;
        List list2 = (List) obj2;
        // The arguments are swapped: apply(a, b) builds new SubscriptionCatalog(b, a).
        return new SubscriptionCatalog(list2, list);
    }
}
