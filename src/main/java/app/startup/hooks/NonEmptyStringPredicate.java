/*
 * Shared predicate that accepts a string only when TextUtils.isEmpty is false, so null and "" are
 * both rejected.
 */
package app.startup.hooks;

import android.text.TextUtils;

import app.data.Predicate;

public final class NonEmptyStringPredicate implements Predicate<String> {
    public static final NonEmptyStringPredicate INSTANCE = new NonEmptyStringPredicate();

    @Override
    public boolean test(final String t) {
        return !TextUtils.isEmpty(t);
    }
}
