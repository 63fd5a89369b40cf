/*
 * Lazy supplier bound to one screen name. Each get builds a new FullTextSearchScreen from the
 * owning factory's appContext when the name matches, and otherwise wraps null through
 * Result2.ofNullable. memoize delegates to Lazies.memoize with this supplier.
 */
package app.screens2;

import app.data.LazySupplier;
import app.data.Lazies;
import app.data.Result2;
import app.screens.AppContext;
import app.search.screen.FullTextSearchScreen;

/**
 * Supplies a full text search screen when asked for the "FullTextSearchSubScreen" screen name.
 */
public final class FullTextSearchProvider implements LazySupplier {
    public final CustomScreenFactory owner;
    public final String screenName;

    public final Object get() {
        CustomScreenFactory host = owner;
        String screenName = this.screenName;
        AppContext context = host.appContext;
        String requested = screenName;
        screenName.hashCode();
        FullTextSearchScreen screen;
        // The match is exact and case-sensitive, so "fullTextSearchSubScreen" gives an empty
        // result. A null screenName throws NullPointerException in get.
        if (!requested.equals("FullTextSearchSubScreen"))
            screen = null;
        else
            screen = new FullTextSearchScreen(context);
        return Result2.ofNullable(screen);
    }

    public FullTextSearchProvider(CustomScreenFactory owner, String screenName) {
        this.owner = owner;
        this.screenName = screenName;
    }

    @Override
    public LazySupplier memoize() {
        return Lazies.memoize(this);
    }
}
