/*
 * Adds the focusable views of each supplied bottom bar view to the set given at construction, so
 * repeated accept calls build up one shared set.
 */
package app.navui.binding;

import com.obsatro.navui.viewkit.NavMainMenuBottomBarView;

import app.data.ValueConsumer;
import app.navview.FocusProvider;

import java.util.Set;

/**
 * Adds the focusable views of a {@link NavMainMenuBottomBarView} to a set.
 */
public final class FocusableViewCollector implements ValueConsumer {

    public final Set views;

    public FocusableViewCollector(Set views) {
        this.views = views;
    }

    @Override
    public final void accept(final Object value) {
        // The value must be a NavMainMenuBottomBarView; any other type throws ClassCastException.
        final FocusProvider navView = (NavMainMenuBottomBarView) value;
        views.addAll(navView.getFocusableViews());
    }
}
