/*
 * Route alert listener that forwards each alert's route and mutation set to every listener in the
 * planner's optionsListeners. It gives notifyListener one OptionsNotifier per listener, created as
 * an inner instance of the planner.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.RouteTask;
import app.route.manager.NavigationManager;

import java.util.EnumSet;

public final class RoutePlanningObserver implements NavigationManager.RouteAlertListener {

    public final RoutePlanningTaskImpl planner;

    public RoutePlanningObserver(final RoutePlanningTaskImpl planner) {
        this.planner = planner;
    }

    @Override
    public final void onAlert(final RouteTask route, final EnumSet mutations) {
        final RoutePlanningTaskImpl t = planner;
        for (final RoutePlanningTask.RouteOptionsListener listener : t.optionsListeners) {
            t.notifyListener(t.new OptionsNotifier(listener, route, mutations, t.optionsListeners));
        }
    }
}
