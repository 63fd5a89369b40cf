/*
 * Maps a model to its registered search result click callbacks, using one shared stateless
 * instance.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.data.Mapper;

import java.io.Serializable;

public final class ModelCallbackMapper implements Mapper, Serializable {

    public static final ModelCallbackMapper INSTANCE = new ModelCallbackMapper();

    @Override
    public final Object apply(final Object it) {
        // Input that is not a Model throws a ClassCastException.
        return ((Model) it).getModelCallbacks(NavSearchResultView.SearchResultProperty.CLICK_LISTENER);
    }
}
