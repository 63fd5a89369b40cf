package app.content.install;

import android.util.Pair;

/**
 * Flattens a Pair's second value, which must be an Iterable, into a single list.
 */
public final class PairToIterable<T, R> implements m0.a.g0.g
{
    public static final PairToIterable INSTANCE = new PairToIterable<>();

    @Override // m0.a.g0.g
    public Object h(Object obj) {
        Pair it = (Pair) obj;
        o0.v.c.k.e(it, "it");
        return m0.a.q.x((Iterable) it.second).r();
    }
}
