/*
 * RxJava predicate over a list of SubscriptionDetails that passes when any entry's id equals the
 * product id given at construction.
 */
package app.feature.settings;

import app.billing.model.SubscriptionDetails;
import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class StoreSubscriptionMatcher<T> implements Predicate {
    public final String productId;

    public StoreSubscriptionMatcher(String str) {
        this.productId = str;
    }

    @Override
    public boolean test(Object obj) {
        List list2 = (List) obj;
        Intrinsics.checkNotNullParameter(list2, "storeSubscriptions");
        // An empty list never matches.
        if (list2.isEmpty()) {
            return false;
        }
        Iterator it = list2.iterator();
        while (true) {
            if (!it.hasNext()) {
                return false;
            }
            // Intrinsics.areEqual treats two nulls as equal, so a null product id matches an entry
            // with a null id. Example: ids a and b with product id b returns true at the second
            // entry; a non-SubscriptionDetails element throws ClassCastException.
            if (Intrinsics.areEqual(((SubscriptionDetails) it.next()).id, this.productId)) {
                return true;
            }
        }
    }
}
