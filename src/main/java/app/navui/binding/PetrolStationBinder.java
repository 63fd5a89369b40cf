/*
 * Model listener that reads petrol station POI data from a search result view's model and, when
 * present, binds it into the info holder's sub-model. It then shows the holder only when data
 * exists and hasAnyInfo reports something for the view's context; otherwise the holder is GONE.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchResultView;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.parking.info.PetrolStationInfo;
import app.screen.NavUtils;

public final class PetrolStationBinder implements Model.Listener {

    public final SigSearchResultView view;


    public PetrolStationBinder(SigSearchResultView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        SigSearchResultView view = this.view;
        int DEFAULT_VALUE = SigSearchResultView.DEFAULT_VALUE;
        final PetrolStationInfo data = (PetrolStationInfo) view.model
                .getObject(NavSearchResultView.SearchResultProperty.PETROL_STATION_POI_DATA);
        if (data != null) { // populate the petrol station info model
            // Binding runs even when hasAnyInfo later returns false, so the sub-model is filled
            // although the holder stays hidden.
            NavUtils.bindPetrolStationInfo(view.petrolStationInfoHolder.getValue().getModel(), data);
        }

        // With null data nothing is bound, so the sub-model keeps earlier values while the holder
        // is hidden.
        int visibility = (data != null && data.hasAnyInfo(view.context)) ? View.VISIBLE : View.GONE;
        NavUtils.setVisibilityIfChanged(view.petrolStationInfoHolder.getValue().getView(), visibility);
    }
}
