/*
 * On each model change, calls the alternative route view's updateAsrVisibility, but only while
 * SHOW_ROUTEBUTTONS is true.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigFindAlternativeRouteView;
import com.obsatro.navui.viewkit.NavFindAlternativeRouteView;

public final class RouteButtonsListener implements Model.Listener {
    public final SigFindAlternativeRouteView alternativeRouteView;

    public RouteButtonsListener(SigFindAlternativeRouteView alternativeRouteView) {
        this.alternativeRouteView = alternativeRouteView;
    }

    @Override
    public final void onChanged() {
        SigFindAlternativeRouteView alternativeRouteView = this.alternativeRouteView;
        // Boolean.TRUE.equals treats a null value like false, so a missing attribute never
        // triggers the update.
        if (Boolean.TRUE.equals(alternativeRouteView.model.getBoolean(NavFindAlternativeRouteView.FindAlternativeRouteAttribute.SHOW_ROUTEBUTTONS))) {
            alternativeRouteView.updateAsrVisibility();
        }
    }
}
