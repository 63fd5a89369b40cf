/*
 * Function reference with the same behavior as SearchInputRefresher: invoking it runs the static
 * updateFilterDisplay on its FullTextSearchScreen and returns Unit.
 */
package app.search.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SearchInputRefresherAlt extends FunctionReferenceImpl implements Function0 {
    public SearchInputRefresherAlt(FullTextSearchScreen fullTextSearchScreen) {
        // The name and signature strings are metadata for Kotlin reflection; the work is in
        // invoke.
        super(0, fullTextSearchScreen, FullTextSearchScreen.class, "updateSearchInput", "updateSearchInput()V", 0);
    }

    @Override
    public Unit invoke() {
        FullTextSearchScreen.updateFilterDisplay((FullTextSearchScreen) this.receiver);
        return Unit.INSTANCE;
    }
}
