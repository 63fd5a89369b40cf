/*
 * Listener that copies the arrival panel model's charging-category visibility onto the charging
 * category layout each time the model changes.
 */
package app.navui.binding;

import android.view.View;

import app.navview.Visibility2;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeSizeArrivalPanelView;
import com.obsatro.navui.viewkit.NavArrivalPanelView;

public final class ChargingCategoryVisibilityUpdater implements Model.Listener {

    public final SigLargeSizeArrivalPanelView view;

    @Override
    public final void onChanged() {
        SigLargeSizeArrivalPanelView view = this.view;

        Visibility2 visibilityEnum = (Visibility2) view.modelReader.getEnum(NavArrivalPanelView.ArrivalPanelProperty.CHARGING_CATEGORY_VISIBILITY);
        // A null value leaves the layout's visibility as it is.
        if (visibilityEnum != null) {
            if (visibilityEnum == Visibility2.VISIBLE) {
                view.chargingCategoryLayout.setVisibility(View.VISIBLE);
            } else {
                // Any value other than VISIBLE hides the layout with GONE, so it also gives up its
                // space in the layout.
                view.chargingCategoryLayout.setVisibility(View.GONE);
            }
        }
    }

    public ChargingCategoryVisibilityUpdater(SigLargeSizeArrivalPanelView view) {
        this.view = view;
    }
}
