/*
 * On each model change, reads the panel grid item's icon drawable from its model, places it in the
 * view's icon layers and refreshes the icon shown.
 */
package app.navui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigPanelGridItemView;
import com.obsatro.navui.viewkit.NavPanelGridItemView;

/**
 * Listener to update icons of panel grid items.
 */
public final class PanelGridItemIconBinder implements Model.Listener {
    public final SigPanelGridItemView view;

    public PanelGridItemIconBinder(final SigPanelGridItemView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        // With no model there is nothing to read, so the icon is left untouched.
        if (view.model != null) {
            final Drawable icon = view.model.getDrawable(
                    NavPanelGridItemView.PanelGridItemAttribute.ICON_DRAWABLE, view.context);

            // The layers are updated first, so updateIcon receives the new drawable.
            view.applyLayer(view.iconLayers, 100, icon);
            view.updateIcon(view.iconLayers);
        }
    }
}
