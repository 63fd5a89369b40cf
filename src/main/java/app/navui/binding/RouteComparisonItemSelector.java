/*
 * Consumer that passes one fixed route item to each drive button click listener it receives, as
 * though that route's drive button had been clicked.
 */
package app.navui.binding;

import com.obsatro.navui.viewkit.NavRouteComparisonPanelView;

import app.data.ValueConsumer;

/**
 * Passes the route to the drive button click listener.
 */
public final class RouteComparisonItemSelector implements ValueConsumer {
    /**
     * This is the route item handed to every listener passed to accept.
     */
    public final NavRouteComparisonPanelView.RouteItem listener;

    public RouteComparisonItemSelector(final NavRouteComparisonPanelView.RouteItem listener) {
        this.listener = listener;
    }

    @Override
    public void accept(final Object value) {
        // The value must be a DriveButtonClickListener or the cast throws.
        final NavRouteComparisonPanelView.DriveButtonClickListener driveButtonListener = (NavRouteComparisonPanelView.DriveButtonClickListener) value;
        driveButtonListener.onDriveButtonClick(listener);
    }
}
