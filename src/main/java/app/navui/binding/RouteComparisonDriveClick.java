/*
 * Click listener for one route item that forwards the click to the panel's
 * DRIVE_BUTTON_DISABLED_CLICK_LISTENER callbacks, wrapping the item in a
 * RouteComparisonItemSelector.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

import app.ui.search.AppUtilsKt;
import app.text.ClickListener;

public final class RouteComparisonDriveClick implements ClickListener {
    public final SigRouteComparisonPanelView adapter;
    public final NavRouteComparisonPanelView.RouteItem routeItem;

    public RouteComparisonDriveClick(SigRouteComparisonPanelView routeAdapter, NavRouteComparisonPanelView.RouteItem routeItem) {
        this.adapter = routeAdapter;
        this.routeItem = routeItem;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        SigRouteComparisonPanelView routeAdapter = this.adapter;
        NavRouteComparisonPanelView.RouteItem item = this.routeItem;
        SigRouteComparisonPanelView panelView = routeAdapter;
        // Nothing happens when the panel has no model or when the item's id is not a real route.
        if (panelView.model != null && panelView.isRealRoute(item.id)) {
            // The selector is applied to each callback registered for the disabled-drive-button
            // click.
            AppUtilsKt.forEach(panelView.model.getModelCallbacks(NavRouteComparisonPanelView.Attributes.DRIVE_BUTTON_DISABLED_CLICK_LISTENER),
                    new RouteComparisonItemSelector(item));
        }
    }
}
