package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigGridItemView;

public final class GridItemBinder implements Model.Listener {
    public final SigGridItemView gridItemView;

    public GridItemBinder(SigGridItemView gridItemView) {
        this.gridItemView =gridItemView;
    }

    /**
     * Every model change triggers a full view refresh, whichever attribute changed.
     */
    @Override
    public void onChanged() {
        SigGridItemView v = gridItemView;
        v.updateViews();
    }
}
