/*
 * Posts a HeaderClickRunnable for the given full-text search view onto that view's queue, so it
 * runs later on the UI thread instead of during this call.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavFullTextSearchView;

import app.data.ValueConsumer;

public final class ViewPostCallback<T> implements ValueConsumer {
    public static final ViewPostCallback INSTANCE = new ViewPostCallback<>();

    @Override
    public void accept(Object value) {
        NavFullTextSearchView navFullTextSearchView = (NavFullTextSearchView) value;
        navFullTextSearchView.getView().post(new HeaderClickRunnable(navFullTextSearchView));
    }
}
