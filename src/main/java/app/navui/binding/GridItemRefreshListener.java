/*
 * Model listener that reapplies the grid item's background drawable on every model change, so the
 * background follows the current model values.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigGridItemView;

public final class GridItemRefreshListener implements Model.Listener {

    public final SigGridItemView gridItemView;

    public GridItemRefreshListener(final SigGridItemView gridItemView) {
        this.gridItemView = gridItemView;
    }

    @Override
    public void onChanged() {
        gridItemView.applyBackgroundDrawable();
    }
}
