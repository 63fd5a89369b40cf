/*
 * Consumer that tells one drive-button click listener, passed in as the value, that the drive
 * button of a fixed route item was clicked.
 */
package app.navui.binding;

import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

import app.data.ValueConsumer;

public final class ComparisonPanelSelectionHandler implements ValueConsumer {
    public final NavRouteComparisonPanelView.RouteItem routeItem;

    public ComparisonPanelSelectionHandler(NavRouteComparisonPanelView.RouteItem routeItem) {
        this.routeItem = routeItem;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object listener) {
        ((NavRouteComparisonPanelView.DriveButtonClickListener) listener).onDriveButtonClick(this.routeItem);
    }
}
