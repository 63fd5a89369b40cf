/*
 * When the arrival panel model changes, reads the POI categories visibility from the model and
 * applies its platform visibility value to the POI category grid's view.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeSizeArrivalPanelView;
import com.obsatro.navui.viewkit.NavArrivalPanelView;

import app.navview.Visibility2;
import app.screen.NavUtils;

/**
 * Applies the POI categories visibility of the model to the POI category grid.
 */
public final class ArrivalPoiCategoriesListener implements Model.Listener {
    public final SigLargeSizeArrivalPanelView arrivalView;

    @Override
    public final void onChanged() {
        SigLargeSizeArrivalPanelView arrivalView = this.arrivalView;

        // A null result means no visibility is set in the model, and the grid is left as it is.
        Visibility2 visibility = (Visibility2)arrivalView.modelReader.getEnum(NavArrivalPanelView.ArrivalPanelProperty.POI_CATEGORIES_VISIBILITY);
        if (visibility != null) {
            NavUtils.setVisibilityIfChanged(arrivalView.poiCategoryGrid.getView(), visibility.value);
        }
    }

    public ArrivalPoiCategoriesListener(SigLargeSizeArrivalPanelView arrivalView) {
        this.arrivalView = arrivalView;
    }
}
