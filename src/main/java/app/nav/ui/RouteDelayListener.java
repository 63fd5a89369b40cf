package app.nav.ui;

import android.os.Handler;

import app.core.value.RouteTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavHomeView.HomeViewAttribute;

import java.util.Collections;

/**
 * Starts the timeline's route bar state with each route result (a new route after the home screen
 * attached); recalculateDelay is the delay in milliseconds for starts that follow a route-active flag.
 */
public final class RouteDelayListener implements CurrentRouteTask.RouteResultListener {
    public final TimelineController timelineController;
    public final Handler handler;
    public final int recalculateDelay;

    public RouteDelayListener(TimelineController timelineController, Handler handler, int recalculateDelay) {
        this.timelineController = timelineController;
        this.handler = handler;
        this.recalculateDelay = recalculateDelay;
    }

    @Override
    public final void onResult(final RouteTask task) {
        this.timelineController.vehicleRestriction = task;
        // Every new result restarts the timeline at offset 0, in the controller and in the model.
        this.timelineController.currentOffset = 0;
        this.timelineController.homeModel.putInt(HomeViewAttribute.TIMELINE_ROUTE_OFFSET, 0);
        if (task == null) {
            // With no route, all pending delayed updates are dropped so none of them can rebuild a
            // timeline from the old route.
            this.handler.removeCallbacksAndMessages(null);
            this.timelineController.elements = Collections.emptyList();
            if (this.timelineController.active) {
                this.timelineController.finish();
            }
            return;
        }
        boolean isOnRoute = task.isOnRoute();
        // Switching between on-route and off-route ends an active timeline so it starts again in
        // the new mode.
        if (isOnRoute != this.timelineController.aToB) {
            this.timelineController.aToB = isOnRoute;
            if (this.timelineController.active) {
                this.timelineController.finish();
            }
        }
        // The flag is consumed by a single result: the first result after it is set is delayed and
        // later ones update at once.
        if (!this.timelineController.routeActive) {
            this.timelineController.start();
        } else {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RouteDelayListener.this.timelineController.start();
                }
            }, (long) this.recalculateDelay);
        }
        this.timelineController.routeActive = false;
    }
}
