/*
 * On each model change, has the grid item view reapply its icon color, and nothing else.
 * GridItemInvalidator does the same for the background color.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigGridItemView;

/**
 * Invalidator for grid item views.
 */
public final class GridItemRefresher implements Model.Listener {
    public final SigGridItemView view;

    public GridItemRefresher(final SigGridItemView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        view.applyIconColor();
    }
}
