/*
 * Keeps a panel grid item's enabled state in line with the ENABLED attribute of its model, then
 * runs the item's icon colour listener.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigPanelGridItemView;
import com.obsatro.navui.viewkit.NavPanelGridItemView;

public final class PanelGridItemUpdater implements Model.Listener {

    public final SigPanelGridItemView gridItemView;
    public final Model<NavPanelGridItemView.PanelGridItemAttribute> model;

    public PanelGridItemUpdater(final SigPanelGridItemView gridItemView, final Model<NavPanelGridItemView.PanelGridItemAttribute> model) {
        this.gridItemView = gridItemView;
        this.model = model;
    }

    @Override
    public final void onChanged() {
        // A missing ENABLED value counts as true, so items are enabled by default.
        final boolean enabled = model.getBoolean(NavPanelGridItemView.PanelGridItemAttribute.ENABLED, true);
        gridItemView.rootView.setEnabled(enabled);
        gridItemView.label.getView().setEnabled(enabled);
        // This is called after both the root and the label are updated, so it runs with the new
        // enabled state in place.
        gridItemView.iconColorListener.onChanged();
    }
}
