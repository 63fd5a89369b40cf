/*
 * Shared predicate that is true for null or zero-length strings, as TextUtils.isEmpty decides.
 */
package app.search.filter;

import android.text.TextUtils;

import app.data.Predicate;

public final class EmptyStringPredicate implements Predicate<String> {
	public static final EmptyStringPredicate INSTANCE = new EmptyStringPredicate();
	@Override public final boolean test(String input) {
		return TextUtils.isEmpty(input);
	}
}
