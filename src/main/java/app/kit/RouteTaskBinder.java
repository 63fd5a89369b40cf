/*
 * Consumer that MenuComponent hands to its MapStatusTracker: given a TaskContext, it fetches the
 * route elements and current position services only into fields that are still null, so existing
 * ones are kept. It then passes both services to the speed camera reporter, if one exists.
 */
package app.kit;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.core.TaskContext;
import app.data.ValueConsumer;
import app.menu.SpeedCameraReporter;

public final class RouteTaskBinder implements ValueConsumer {
    public final MenuComponent menu;

    public RouteTaskBinder(MenuComponent menu) {
        this.menu = menu;
    }

    @Override
    public final void accept(Object taskContextObj) {
        TaskContext taskContext = (TaskContext) taskContextObj;
        if(menu.routeElementsTask == null) {
            menu.routeElementsTask = taskContext.getService(RouteElementsTask.class);
        }
        if(menu.currentPositionTask == null) {
            menu.currentPositionTask = taskContext.getService(CurrentPositionTask.class);
        }
        SpeedCameraReporter reporter = menu.routeProposalNotifier;
        if(reporter != null) {
            reporter.setRouteElementsTask(menu.routeElementsTask);
            menu.routeProposalNotifier.setCurrentPositionTask(menu.currentPositionTask);
        }
    }
}
