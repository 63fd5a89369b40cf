/*
 * Forwards each vehicle horizon update to a refresh of the timeline and then of the horizon
 * segments; the horizon values passed in are not used.
 */
package app.nav.ui;

import app.horizon.VehicleHorizonListener;
import app.route.restriction.ui.HorizonSubscriptions;

public final class LocationUpdateListener implements VehicleHorizonListener {

    public final TimelineController router;

    public final HorizonSubscriptions routeListener;

    public LocationUpdateListener(TimelineController timelineController, HorizonSubscriptions horizonSubscriptions) {
        this.router = timelineController;
        this.routeListener = horizonSubscriptions;
    }

    /**
     * Both refreshes run synchronously on the caller's thread, timeline first.
     */
    @Override
    public final void onHorizonUpdated(int eventData, long horizonLengthSeconds, int horizonLengthMeters, boolean generatedInterval) {
        TimelineController timelineController = this.router;
        HorizonSubscriptions horizonSubscriptions = this.routeListener;
        timelineController.refreshTimeline();
        horizonSubscriptions.refreshSegments();
    }
}
