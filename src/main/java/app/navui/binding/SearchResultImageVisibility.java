/*
 * Stateless mapper, shared through one instance created at class load, that extracts the search
 * result image visibility from a model.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.data.Mapper;
import app.navview.Visibility2;

import java.io.Serializable;

public final class SearchResultImageVisibility implements Mapper, Serializable {
    public static final SearchResultImageVisibility INSTANCE;

    @Override
    public Object apply(Object from) {
        // The input must be a Model and the stored enum a Visibility2 or null; anything else
        // throws ClassCastException.
        return (Visibility2) ((Model) from).getEnum(NavSearchResultView.SearchResultProperty.SEARCH_RESULT_IMAGE_VISIBILITY);
    }

    static {
        INSTANCE = new SearchResultImageVisibility();
    }
}
