/*
 * Stateless shared consumer that casts its argument to a POI-categories search view and hides its
 * header's soft keyboard at once, without posting. PoiCategoriesSearchScreen passes it to
 * getViewOrError().ifPresent.
 */
package app.search.screen;

import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavPoiCategoriesSearchView;

import app.data.ValueConsumer;

public final class CloseInputCallback<T> implements ValueConsumer {
    public static final CloseInputCallback INSTANCE = new CloseInputCallback<>();

    @Override
    public void accept(Object obj) {
        NavBaseSearchView navPoiCategoriesSearchView = (NavPoiCategoriesSearchView) obj;
        navPoiCategoriesSearchView.getHeaderView().hideKeyboard();
    }
}
