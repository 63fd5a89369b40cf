/*
 * Singleton predicate that accepts a MapRegionsState when its regionsListChanged flag is set; any
 * other object type throws ClassCastException.
 */
package app.screens2;

import app.mapregions.MapRegionsState;
import app.data.Predicate;

public final class FlagPredicate implements Predicate {
    public static final FlagPredicate INSTANCE = new FlagPredicate();

    @Override
    public final boolean test(Object it) {
        return ((MapRegionsState) it).regionsListChanged;
    }
}
