/*
 * Clears the search input in the header of a given search view. One shared stateless instance
 * serves every caller, such as a search screen that clears its header when a view is present.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.data.ValueConsumer;

import kotlin.jvm.internal.Intrinsics;

public final class ClearHeaderCallback<T> implements ValueConsumer<NavBaseSearchView> {
    public static final ClearHeaderCallback instance = new ClearHeaderCallback<>();

    @Override
    public void accept(NavBaseSearchView navBaseSearchView) {
        NavBaseSearchView view = navBaseSearchView;
        Intrinsics.checkNotNullParameter(view, "it");
        view.getHeaderView().clearSearchInput();
    }
}
