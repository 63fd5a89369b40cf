/*
 * Shows the route bar's docked spacer when the model's ROUTE_BAR_TOP_OFFSET flag is true.
 * Otherwise it sets the spacer to GONE, and a missing flag counts as false.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigRouteBarView;
import com.obsatro.navui.viewkit.NavRouteBarView;

public final class RouteBarOffsetBinder implements Model.Listener {

    public final SigRouteBarView view;

    public RouteBarOffsetBinder(SigRouteBarView sigRouteBarView) {
        this.view = sigRouteBarView;
    }

    @Override
    public final void onChanged() {
        view.dockedNipSpacer.setVisibility(view.model.getBoolean(NavRouteBarView.RouteBarProperty.ROUTE_BAR_TOP_OFFSET, false) ? View.VISIBLE : View.GONE);
    }
}
