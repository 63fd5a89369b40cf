/*
 * Switches a grid item view between its full and condensed layouts as the label visibility
 * attribute changes. The last seen visibility is kept in itemVisibility and the inflated layout in
 * layoutResId, so a repeated notification with the same value does nothing. A real layout switch
 * empties and re-inflates the root, binds the new children again, and then reapplies style and
 * visuals to them.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigGridItemView;
import com.obsatro.navui.viewkit.NavGridItemView;

import app.navview.Visibility2;

/**
 * Updates the {@link SigGridItemView} layout when the {@link NavGridItemView.GridItemAttribute#LABEL_VISIBILITY} property changes.
 */
public final class GridItemLayoutUpdater implements Model.Listener {
    public final SigGridItemView view;

    public GridItemLayoutUpdater(final SigGridItemView gridItemView) {
        this.view = gridItemView;
    }

    @Override
    public final void onChanged() {
        final SigGridItemView view = this.view;
        final Visibility2 labelVisibility = (Visibility2) view.model.getEnum(NavGridItemView.GridItemAttribute.LABEL_VISIBILITY);
        // The cached value is updated before any inflation, so the next notification compares
        // against the latest visibility.
        if (view.itemVisibility != labelVisibility) {
            view.itemVisibility = labelVisibility;
            final int layoutResId;
            // Only VISIBLE gets the full layout; any other value, null included, maps to the
            // condensed one.
            if (labelVisibility == Visibility2.VISIBLE) {
                layoutResId = R.layout.navui_siggridviewitem;
            } else {
                layoutResId = R.layout.navui_siggridviewitem_condensed;
            }
            // Switching between two values other than VISIBLE keeps the condensed layout and skips
            // all rebinding and reapplying.
            boolean layoutChanged;
            if (layoutResId != view.layoutResId) {
                layoutChanged = true;
                view.rootView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                view.rootView.removeAllViews();
                View.inflate(view.context, layoutResId, view.rootView);
                view.layoutResId = layoutResId;
                // Binding must follow inflation because the old child views were removed; the
                // apply calls below work on these freshly bound views.
                view.bindViews();
                view.bindSpecialButtonModel();
                view.bindLabelModel();
            } else {
                layoutChanged = false;
            }
            if (layoutChanged) {
                // the views were inflated again, so apply the model to them again
                // the style depends on the label visibility, so it is resolved again first
                view.applyStyle();
                view.applyIconDrawable();
                view.applyIconColor();
                view.applyBackgroundDrawable();
                view.applyBackgroundColor();
                view.applyLabelMargin();
            }
        }
    }
}
