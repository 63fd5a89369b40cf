package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigGridItemView;

public final class GridItemBinder implements Model.Listener {
    public final SigGridItemView gridItemView;

    public GridItemBinder(SigGridItemView gridItemView) {
        this.gridItemView =gridItemView;
    }

    /**
     * Registered for LABEL; each change reapplies the label margin, which depends on the label text.
     */
    @Override
    public void onChanged() {
        gridItemView.applyLabelMargin();
    }
}
