/*
 * Stateless shared consumer that casts its argument to a full-text search view and posts a
 * FullTextHeaderUpdateTask for it, deferring the header update to the view's UI-thread queue.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavFullTextSearchView;

import app.data.ValueConsumer;

public final class FullTextViewPoster<T> implements ValueConsumer {
    public static final FullTextViewPoster INSTANCE = new FullTextViewPoster<>();

    @Override
    public void accept(Object obj) {
        NavFullTextSearchView navFullTextSearchView = (NavFullTextSearchView) obj;
        navFullTextSearchView.getView().post(new FullTextHeaderUpdateTask(navFullTextSearchView));
    }
}
