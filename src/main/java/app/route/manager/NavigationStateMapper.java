/*
 * Mapper that turns a TripPlan into the plan state reported by the navigation manager's route
 * planning service.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.data.Mapper;
import app.route.plan.TripPlan;

import java.io.Serializable;

public final class NavigationStateMapper implements Mapper, Serializable {
    public final NavigationManagerImpl navigationManager;

    public NavigationStateMapper(final NavigationManagerImpl navigationManager) {
        this.navigationManager = navigationManager;
    }

    @Override
    public Object apply(Object f) {
        // Any argument that is not a TripPlan makes the cast throw.
        return navigationManager.routePlanningService.getPlanState((TripPlan) f);
    }
}
