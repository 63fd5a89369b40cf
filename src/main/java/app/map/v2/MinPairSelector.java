/*
 * Reducer that returns whichever Pair has the smaller Integer second. On a tie it returns the
 * second argument, so (A,30) and (B,30) give (B,30).
 */
package app.map.v2;

import android.util.Pair;

import app.data.BiMapper;

import java.io.Serializable;

public final class MinPairSelector implements BiMapper, Serializable {

    public static final MinPairSelector INSTANCE = new MinPairSelector();

    @Override
    public final Object apply(Object first, Object second) {
        Pair firstPair = (Pair) first;
        Pair secondPair = (Pair) second;
        return ((Integer) firstPair.second).intValue() >= ((Integer) secondPair.second).intValue() ? secondPair : firstPair;
    }
}
