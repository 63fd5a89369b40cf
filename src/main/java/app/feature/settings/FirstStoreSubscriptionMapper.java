/*
 * Maps a list of store subscription details to its first element, as an RxJava Function; INSTANCE
 * is a shared stateless mapper.
 */
package app.feature.settings;

import java.util.List;

import app.billing.model.SubscriptionDetails;
import io.reactivex.functions.Function;

public final class FirstStoreSubscriptionMapper<T, R> implements Function<List<SubscriptionDetails>, SubscriptionDetails> {
    public static final FirstStoreSubscriptionMapper INSTANCE = new FirstStoreSubscriptionMapper<>();

    public FirstStoreSubscriptionMapper() {
    }

    @Override
    public final SubscriptionDetails apply(List<SubscriptionDetails> list) {
        // Kotlin's first throws NoSuchElementException on an empty list.
        return (SubscriptionDetails) kotlin.collections.CollectionsKt.first(list);
    }
}
