/*
 * Shared, stateless mapper that takes an android.util.Pair and returns its second element cast to
 * List; any other input throws ClassCastException.
 */
package app.search.controller;

import android.util.Pair;

import app.data.Mapper;

import java.io.Serializable;
import java.util.List;

public final class PairSecondFunction implements Mapper, Serializable
{
    public static final PairSecondFunction instance = new PairSecondFunction();

    @Override
    public final Object apply(Object v) {
        Pair pair = (Pair) v;
        return (List) pair.second;
    }
}
