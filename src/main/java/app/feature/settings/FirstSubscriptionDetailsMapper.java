/*
 * Maps a list of subscriptions to its first element, as an RxJava Function; INSTANCE is a shared
 * stateless mapper.
 */
package app.feature.settings;

import java.util.List;

import app.billing.model.Subscription;
import io.reactivex.functions.Function;

public final class FirstSubscriptionDetailsMapper<T, R> implements Function<List<? extends Subscription>, Subscription> {
    public static final FirstSubscriptionDetailsMapper INSTANCE = new FirstSubscriptionDetailsMapper<>();

    public FirstSubscriptionDetailsMapper() {
    }

    @Override
    public final Subscription apply(List<? extends Subscription> list) {
        // An empty list makes Kotlin's first throw NoSuchElementException, so callers must filter
        // out empty lists beforehand.
        return (Subscription) kotlin.collections.CollectionsKt.first(list);
    }
}
