/*
 * On a model change, fetches the panel grid item's marker drawable, puts it into the icon's layer
 * set and redraws the icon from those layers.
 */
package app.navui.binding;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigPanelGridItemView;
import com.obsatro.navui.viewkit.NavPanelGridItemView;

public final class PanelGridIconUpdater implements Model.Listener {
    public final SigPanelGridItemView view;

    public PanelGridIconUpdater(SigPanelGridItemView view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        // Without a model the icon is left untouched. The layer is replaced before updateIcon, so
        // the redraw uses the new marker.
        if (this.view.model != null) {
            Drawable drawable = this.view.model.getDrawable(NavPanelGridItemView.PanelGridItemAttribute.ICON_MARKER_DRAWABLE, this.view.context);
            // 102 is the layer that holds the marker drawable
            this.view.applyLayer(this.view.iconLayers, 102, drawable);
            this.view.updateIcon(this.view.iconLayers);
        }
    }
}
