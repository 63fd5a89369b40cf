package app.navui.binding;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

/**
 * When one of the route panel items is clicked, passes the route item tagged on the clicked view
 * to the {@link SigRouteComparisonPanelView}.
 */
public final class RouteComparisonClickListener implements View.OnClickListener {
    public final SigRouteComparisonPanelView panelView;

    @Override
    public final void onClick(View v) {
        SigRouteComparisonPanelView panelView = this.panelView;
        // Every clickable route item must carry its RouteItem under this tag id. An untagged view
        // passes null on to the panel.
        NavRouteComparisonPanelView.RouteItem routeItem = (NavRouteComparisonPanelView.RouteItem) v.getTag(R.id.navui_sigRouteComparisonItemTag);
        panelView.notifyRouteItemClicked(routeItem);
    }

    public RouteComparisonClickListener(SigRouteComparisonPanelView panelView) {
        this.panelView = panelView;
    }
}
