/*
 * Stateless RxJava filter that passes only true connectivity values; RemoteConfigManager shares
 * the single INSTANCE.
 */
package app.remoteconfig;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkConnectedPredicate<T> implements Predicate {
    public static final NetworkConnectedPredicate INSTANCE = new NetworkConnectedPredicate();

    @Override
    public final boolean test(Object networkConnected) {
        Intrinsics.checkNotNullParameter(networkConnected, "networkConnected");
        // A non-Boolean item would throw ClassCastException here.
        return ((Boolean) networkConnected).booleanValue();
    }
}
