/*
 * Refreshes a panel grid item's icon on model change: it places the icon colour drawable into the
 * view's icon layers, tints it when the item is disabled, then rebuilds the icon.
 */
package app.navui.binding;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigPanelGridItemView;
import com.obsatro.navui.viewkit.NavPanelGridItemView;

public final class PanelGridItemBinder implements Model.Listener {
    public final SigPanelGridItemView view;

    public PanelGridItemBinder(SigPanelGridItemView view) {
        super();
        this.view = view;
    }

    @Override
    public void onChanged() {
        final SigPanelGridItemView view = this.view;
        final Model<NavPanelGridItemView.PanelGridItemAttribute> model = view.model;
        // A null model skips the update entirely.
        if (model != null) {
            Drawable iconColorDrawable = model
                    .getDrawable(NavPanelGridItemView.PanelGridItemAttribute.ICON_COLOR_DRAWABLE, view.context);
            // The drawable goes into the layers under id 101, even when it is null.
            view.applyLayer(view.iconLayers, 101, iconColorDrawable);
            // ENABLED defaults to true, so a missing value leaves the icon untinted.
            final boolean enabled = view.model.getBoolean(NavPanelGridItemView.PanelGridItemAttribute.ENABLED, true);
            // Disabled items get iconColor multiplied in; enabled ones have any earlier filter
            // cleared, so re-enabling removes the tint.
            if (iconColorDrawable != null && !enabled) {
                iconColorDrawable.setColorFilter(view.iconColor, PorterDuff.Mode.MULTIPLY);
            } else if (iconColorDrawable != null) {
                iconColorDrawable.clearColorFilter();
            }
            // Rebuilds the icon only after the layer and filter changes.
            view.updateIcon(view.iconLayers);
        }
    }
}
