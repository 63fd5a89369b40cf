package app.map.v2;

import android.util.Pair;

import app.data.BiMapper;

import java.io.Serializable;

/**
 * Picks the pair with the smaller Integer second value. On a tie it returns the second argument,
 * so (a,30) and (b,30) give (b,30).
 */
public final class MinPairSelector implements BiMapper, Serializable {

    public static final MinPairSelector INSTANCE = new MinPairSelector();

    @Override
    public final Object apply(Object obj, Object obj2) {
        Pair pair = (Pair) obj;
        Pair pair2 = (Pair) obj2;
        return ((Integer) pair.second).intValue() >= ((Integer) pair2.second).intValue() ? pair2 : pair;
    }
}
