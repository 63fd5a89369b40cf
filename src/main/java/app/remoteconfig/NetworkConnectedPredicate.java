package app.remoteconfig;

import m0.a.g0.h;

import o0.v.c.Intrinsics;

/**
 * Passes only true values from the connectivity stream, so a disconnected state never triggers a
 * fetch.
 */
public final class NetworkConnectedPredicate<T> implements h {
    public static final NetworkConnectedPredicate INSTANCE = new NetworkConnectedPredicate();

    @Override
    public final boolean test(Object networkConnected) {
        Intrinsics.e(networkConnected, "networkConnected");
        return ((Boolean) networkConnected).booleanValue();
    }
}
