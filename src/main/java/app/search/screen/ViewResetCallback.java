/*
 * Resets the search of the given full-text search view; the screen applies it when the button
 * bar's keyboard directive is clicked.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavFullTextSearchView;

import app.data.ValueConsumer;

public final class ViewResetCallback<T> implements ValueConsumer {
    public static final ViewResetCallback INSTANCE = new ViewResetCallback<>();

    @Override
    public void accept(Object value) {
        NavBaseSearchView navFullTextSearchView = (NavFullTextSearchView) value;
        navFullTextSearchView.resetSearch();
    }
}
