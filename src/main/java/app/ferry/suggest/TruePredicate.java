/*
 * Passes only true Boolean values; the cast and unboxing reject other input.
 */
package app.ferry.suggest;

public final class TruePredicate<T> implements io.reactivex.functions.Predicate {

	@Override
	public boolean test(Object flowRequired) {
		return (Boolean) flowRequired;
	}

	public static final TruePredicate INSTANCE = new TruePredicate<>();
}
