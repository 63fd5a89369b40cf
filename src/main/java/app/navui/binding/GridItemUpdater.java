/*
 * Reapplies the grid item's icon drawable each time the model it listens to reports a change,
 * without checking what changed.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigGridItemView;

public final class GridItemUpdater implements Model.Listener {
    public final SigGridItemView view;

    public GridItemUpdater(SigGridItemView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        this.view.applyIconDrawable();
    }
}
