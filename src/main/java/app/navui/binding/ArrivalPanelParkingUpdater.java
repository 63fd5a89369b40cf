/*
 * Shows the large arrival panel's on-street parking view when the model holds any parking
 * probability and hides it when none is set. This runs on each change of the model it listens to.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigLargeSizeArrivalPanelView;
import com.obsatro.navui.viewkit.NavArrivalPanelView;
import com.obsatro.navui.viewkit.NavOnStreetParkingView;

/**
 * Listener responsible for updating the parking view state based on model property changes.
 */
public final class ArrivalPanelParkingUpdater implements Model.Listener {
    public final SigLargeSizeArrivalPanelView view;

    public ArrivalPanelParkingUpdater(final SigLargeSizeArrivalPanelView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        final NavOnStreetParkingView.ParkingProbability parkingProbability =
                view.modelReader.getEnum(NavArrivalPanelView.ArrivalPanelProperty.ON_STREET_PARKING_PROBABILITY);
        // GONE rather than INVISIBLE, so a panel without a probability gives up the view's layout
        // space.
        view.onStreetParking.getView().setVisibility((parkingProbability != null) ? View.VISIBLE : View.GONE);
    }
}
