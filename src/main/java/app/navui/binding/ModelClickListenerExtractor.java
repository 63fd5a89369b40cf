/*
 * Stateless mapper that turns a panel grid item model into the callbacks stored under its click
 * listener attribute.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavPanelGridItemView;

import app.data.Mapper;

import java.io.Serializable;

public final class ModelClickListenerExtractor implements Mapper, Serializable {
    /**
     * A single shared instance is enough because the mapper holds no state.
     */
    public static final ModelClickListenerExtractor INSTANCE = new ModelClickListenerExtractor();

    @Override
    public Object apply(final Object value) {
        // The input must be a Model or the cast throws; the generic type is not checked at
        // runtime.
        final Model<NavPanelGridItemView.PanelGridItemAttribute> model = (Model<NavPanelGridItemView.PanelGridItemAttribute>) value;
        return model.getModelCallbacks(NavPanelGridItemView.PanelGridItemAttribute.CLICK_LISTENER);
    }
}
