/*
 * On each model change, has the grid item view reapply its background color, and nothing else.
 * GridItemRefresher does the same for the icon color.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigGridItemView;

/**
 * Invalidator for grid item views.
 */
public final class GridItemInvalidator implements Model.Listener {
    public final SigGridItemView view;

    public GridItemInvalidator(final SigGridItemView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.applyBackgroundColor();
    }
}
