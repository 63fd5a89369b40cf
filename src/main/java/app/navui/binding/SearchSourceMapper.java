package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.core.result.PlaceResult;
import app.data.Mapper;

import java.io.Serializable;

/**
 * Maps the search source of a search result.
 */
public final class SearchSourceMapper implements Mapper, Serializable {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final SearchSourceMapper INSTANCE = new SearchSourceMapper();

    @Override
    public final Object apply(Object model) {
        // The source is read from the model and cast to PlaceResult; a value of another type throws
        // ClassCastException.
        return (PlaceResult) ((Model) model).getEnum(NavSearchResultView.SearchResultProperty.SOURCE);
    }
}
