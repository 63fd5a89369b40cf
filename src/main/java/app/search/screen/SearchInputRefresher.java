/*
 * Function reference whose receiver is a FullTextSearchScreen; invoking it runs the static
 * updateFilterDisplay on that screen and returns Unit.
 */
package app.search.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SearchInputRefresher extends FunctionReferenceImpl implements Function0 {
    public SearchInputRefresher(FullTextSearchScreen fullTextSearchScreen) {
        // The name and signature strings are metadata for Kotlin reflection; invoke does not use
        // them.
        super(0, fullTextSearchScreen, FullTextSearchScreen.class, "updateSearchInput", "updateSearchInput()V", 0);
    }

    @Override
    public Unit invoke() {
        FullTextSearchScreen.updateFilterDisplay((FullTextSearchScreen) this.receiver);
        return Unit.INSTANCE;
    }
}
