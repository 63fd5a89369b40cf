/*
 * Click listener bound to one route item that reports a drive button click for that item to the
 * comparison panel.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteListItemView;

import app.text.ClickListener;

public final class RouteComparisonClickHandler implements ClickListener {
    /**
     * The panel and item are fixed at construction, so the same item is reported whatever view was
     * clicked.
     */
    public final SigRouteComparisonPanelView adapter;
    public final NavRouteComparisonPanelView.RouteItem routeItem;

    public RouteComparisonClickHandler(SigRouteComparisonPanelView routeAdapter, NavRouteComparisonPanelView.RouteItem routeItem) {
        this.adapter = routeAdapter;
        this.routeItem = routeItem;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        NavRouteComparisonPanelView.RouteItem routeItem = this.routeItem;
        this.adapter.notifyDriveButtonClicked(routeItem);
    }
}
