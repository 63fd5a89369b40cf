/*
 * Accepts any non-null object of any type, and one shared instance is offered as INSTANCE.
 */
package app.nav.eta;

import app.data.Predicate;

public final class NonNullPredicate implements Predicate {
	
	/**
	 * Map cache non-null predicate.
	 */
	public static final NonNullPredicate INSTANCE = new NonNullPredicate();
	
	@Override
	public final boolean test( final Object cache ) {
		return cache != null;
	}	
}
