/*
 * Position listener that stores each incoming position sample on the given TimelineController's
 * routeAttributes field, replacing the previous sample with no other processing.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.value.PositionSample;

public final class CurrentLocationUpdater implements CurrentPositionTask.PositionUpdateListener {
    public final TimelineController routeHolder;

    @Override
    public final void onPositionUpdated(PositionSample sample) {
        this.routeHolder.routeAttributes = sample;
    }

    public CurrentLocationUpdater(TimelineController routeHolder) {
        this.routeHolder = routeHolder;
    }
}
