/*
 * Consumes planning events and refreshes the event manager's route flags for the current route
 * after a replanning action or a FINISHED status.
 */
package app.route.manager;

import app.core.value.RouteTask;
import app.core.value.RoutePlanner.PlanningEvent;
import com.obsatro.navui.sigtaskkit.managers.EventPubManagerImpl;

import io.reactivex.functions.Consumer;

public final class RouteFinishedListener implements Consumer {
    public final EventPubManagerImpl eventManager;

    public RouteFinishedListener(EventPubManagerImpl eventManager) {this.eventManager = eventManager;}

    @Override
    public void accept(Object event) {
        EventPubManagerImpl eventManager = this.eventManager;
        PlanningEvent planningEvent = (PlanningEvent) event;

        if (planningEvent.action.isReplanning() || planningEvent.status == PlanningEvent.PlanningStatus.FINISHED) {
            final RouteTask currentRoute = eventManager.routeManager.getCurrentRoute();
            // With no current route there is nothing to flag, so the event is dropped.
            if (currentRoute != null) {
                eventManager.updateRouteFlags(currentRoute);
            }
        }
    }
}
