package app.navui.binding;

import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSearchResultView;
import com.obsatro.navui.viewkit.NavParkingInfoView;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.data.ValueConsumer;

/**
 * Gives a parking info view a model filtered from the search result model, where the display of
 * max spots follows the parking POI max spots property of the search result.
 */
public final class ParkingFilterListener implements ValueConsumer {
    public final SigSearchResultView resultView;

    /**
     * t must be a NavParkingInfoView. With no result model, the parking view keeps the model it
     * has.
     */
    @Override
    public final void accept(final Object t) {
        final NavParkingInfoView parkingInfoView = (NavParkingInfoView) t;
        SigSearchResultView resultView = this.resultView;

        int currentId = SigSearchResultView.DEFAULT_VALUE;
        Model model = resultView.model;
        if (model != null) {
            // The filter model exposes the result model under ParkingInfoAttribute keys, mapping
            // DISPLAY_MAX_SPOTS to PARKING_POI_USE_MAX_SPOTS, so the parking view follows the
            // result model without a copy.
            parkingInfoView.setModel(
                    FilterModel.create(model, NavParkingInfoView.ParkingInfoAttribute.class)
                            .addFilter(
                                    NavParkingInfoView.ParkingInfoAttribute.DISPLAY_MAX_SPOTS,
                                    NavSearchResultView.SearchResultProperty.PARKING_POI_USE_MAX_SPOTS)
            );
        }
    }

    public ParkingFilterListener(SigSearchResultView resultView) {
        this.resultView = resultView;
    }
}
