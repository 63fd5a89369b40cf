/*
 * Two-argument function that appends one pair to a running string. For the text "a: 1, " and the
 * pair ("b", 2) it returns "a: 1, b: 2, ", so every result ends with ", ".
 */
package app.screens;

import android.util.Pair;

import support.text.StringBuilders;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class PairFormatter implements Function2 {

    public static final PairFormatter INSTANCE = new PairFormatter();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a String and the second a Pair; any other type throws
        // ClassCastException here.
        String text = (String) obj;
        Pair pair = (Pair) obj2;
        List<String> list = MainHomeScreen.settingKeys;
        return StringBuilders.newBuilder(text).append((String) pair.first).append(": ").append(pair.second).append(", ").toString();
    }
}
