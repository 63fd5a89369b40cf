/*
 * RxJava Predicate over a subscription list: an empty list gives false, and otherwise each element
 * is checked with requireNonNull before false is returned.
 */
package app.feature.settings;

import java.util.List;
import java.util.Objects;

import app.billing.model.Subscription;
import io.reactivex.functions.Predicate;

public final class SubscriptionListValidator<T> implements Predicate<List<? extends Subscription>> {
    public static final SubscriptionListValidator INSTANCE = new SubscriptionListValidator<>();

    public SubscriptionListValidator() {
    }

    @Override
    public final boolean test(List<? extends Subscription> list) {
        if (list.isEmpty()) {
            return false;
        } else {
            for (final Subscription item : list) {
                // A null element throws NullPointerException and stops the scan.
                Objects.requireNonNull(item);
            }

            return false;
        }
    }
}
