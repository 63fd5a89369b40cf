/*
 * Maps a Model to its search-result VISIBILITY enum value; INSTANCE is a shared stateless
 * instance, and a non-Model argument throws ClassCastException.
 */
package app.navui.binding;

import app.data.Mapper;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSearchResultView;

import java.io.Serializable;

/**
 * Reads the {@code VISIBILITY} attribute of a search result model.
 */
public final class VisibilityExtractor implements Mapper, Serializable {
    public static final VisibilityExtractor INSTANCE = new VisibilityExtractor();

    @Override
    public Object apply(Object value) {
        return ((Model) value).getEnum(NavSearchResultView.SearchResultProperty.VISIBILITY);
    }
}
