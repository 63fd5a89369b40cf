/*
 * Model listener for the map context popup. It first refreshes the popup's live info visibility,
 * then shows the on-street parking row only when the model holds a parking probability.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigMapContextPopupView;
import com.obsatro.navui.viewkit.NavMapContextPopupView;
import com.obsatro.navui.viewkit.NavOnStreetParkingView;

public final class OnStreetParkingVisibilityUpdater implements Model.Listener {
    public final SigMapContextPopupView popupView;

    public OnStreetParkingVisibilityUpdater(SigMapContextPopupView sigMapContextPopupView) {
        this.popupView = sigMapContextPopupView;
    }

    @Override
    public final void onChanged() {
        SigMapContextPopupView sigMapContextPopupView = this.popupView;
        // Runs on every change before the parking check, whatever the probability.
        sigMapContextPopupView.updateLiveInfoVisibility();
        boolean visible = false;
        NavOnStreetParkingView.ParkingProbability probability = (NavOnStreetParkingView.ParkingProbability) sigMapContextPopupView.model.getEnum(NavMapContextPopupView.MapContextPopupKey.ON_STREET_PARKING_PROBABILITY);
        // Any non-null probability counts, whatever its value; null leaves visible false.
        boolean notEquals = probability != null;
        // The holder's view is fetched through getValue on each call.
        View view = sigMapContextPopupView.onStreetParkingHolder.getValue().getView();
        if (notEquals) {
            visible = true;
        }
        // A hidden row is GONE, so it takes no space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
