/*
 * Reads a Pair's second value as an iterable and emits its first element as a Maybe. The Maybe
 * completes empty when the iterable has no elements.
 */
package app.content.install;

import android.util.Pair;

public final class PairToIterable<T, R> implements io.reactivex.functions.Function
{
    public static final PairToIterable INSTANCE = new PairToIterable<>();

    @Override // m0.a.g0.g
    public Object apply(Object obj) {
        Pair it = (Pair) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        return io.reactivex.Observable.fromIterable((Iterable) it.second).firstElement();
    }
}
