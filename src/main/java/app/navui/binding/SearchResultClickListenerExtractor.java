/*
 * Stateless mapper that turns a search result model into the callbacks stored under its click
 * listener property.
 */
package app.navui.binding;

import app.data.Mapper;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSearchResultView;

import java.io.Serializable;

public final class SearchResultClickListenerExtractor implements Mapper, Serializable {
    /**
     * A single shared instance is enough because the mapper holds no state.
     */
    public static final SearchResultClickListenerExtractor INSTANCE =
            new SearchResultClickListenerExtractor();

    @Override
    public Object apply(final Object value) {
        // The input must be a Model or the cast throws; the generic type is not checked at
        // runtime.
        final Model<NavSearchResultView.SearchResultProperty> model =
                (Model<NavSearchResultView.SearchResultProperty>) value;
        return model.getModelCallbacks(NavSearchResultView.SearchResultProperty.CLICK_LISTENER);
    }
}
