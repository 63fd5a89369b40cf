package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteListItemView;

import app.text.ClickListener;

/**
 * Click handler that reports a drive button click for its route item to the comparison panel, with
 * no enabled check.
 */
public final class RouteComparisonClickHandler implements ClickListener {
    public final SigRouteComparisonPanelView.RouteAdapter adapter;
    public final NavRouteComparisonPanelView.RouteItem routeItem;

    public RouteComparisonClickHandler(SigRouteComparisonPanelView.RouteAdapter routeAdapter, NavRouteComparisonPanelView.RouteItem routeItem) {
        this.adapter = routeAdapter;
        this.routeItem = routeItem;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        SigRouteComparisonPanelView.RouteAdapter this_addRouteComparisonItemView = this.adapter;
        NavRouteComparisonPanelView.RouteItem routeItem = this.routeItem;
        SigRouteComparisonPanelView panelView = this_addRouteComparisonItemView.this$0;
        NavRouteListItemView.Attribute[] routeItemAttributes = SigRouteComparisonPanelView.ROUTE_ITEM_ATTRIBUTES;
        panelView.notifyDriveButtonClicked(routeItem);
    }
}
