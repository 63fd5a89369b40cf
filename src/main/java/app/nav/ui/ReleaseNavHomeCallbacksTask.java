/*
 * Executing this Action takes the energy station search and vehicle range click callbacks off the
 * summary's home model.
 */
package app.nav.ui;

import com.obsatro.navui.viewkit.NavHomeView;

import app.util.Action;

/**
 * Removes the two click listeners that TimelineController.attach registers for the summary.
 */
public final class ReleaseNavHomeCallbacksTask implements Action {
    public final NavHomeController summary;

    public ReleaseNavHomeCallbacksTask(NavHomeController summary) {
        this.summary = summary;
    }

    @Override
    public final void execute() {
        // Passes the listener objects held in the summary's fields, so those fields must still
        // hold the registered instances.
        this.summary.homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.ENERGY_STATION_SEARCH_CLICK_LISTENER, this.summary.primaryListener);
        this.summary.homeModel.removeModelCallback(NavHomeView.HomeViewAttribute.VEHICLE_RANGE_CLICK_LISTENER, this.summary.secondaryListener);
    }
}
