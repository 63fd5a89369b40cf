/*
 * Starts planning from a list of locations along a track's routes. It either reports a plan
 * failure or calls startPlan with the track name, the first two locations as departure and
 * destination, the stored routes and an empty list. In both cases it then releases every non-null
 * location.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.collection.stream.Sequences;
import app.core.Location2;
import app.core.value.PositionSample;
import app.core.value.RoutePlanner;
import app.data.Maybe;
import app.track.details.TrackDetails;
import app.screen.NavUtils;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import m0.a.g0.f;

public final class PlanRequestConsumer implements f {

    public final NavigationManagerImpl navigationManager;
    public final RoutePlanningTask.ActivationMode planningType;
    /**
     * Only its name is read, as the plan name given to startPlan.
     */
    public final TrackDetails requestFilter;
    public final List routes;

    public PlanRequestConsumer(final NavigationManagerImpl navigationManager,
            final RoutePlanningTask.ActivationMode planningType,
            final TrackDetails requestFilter, final List routes) {
        this.navigationManager = navigationManager;
        this.planningType = planningType;
        this.requestFilter = requestFilter;
        this.routes = routes;
    }

    @Override
    public final void e(final Object o) {
        final NavigationManagerImpl navigationManager = this.navigationManager;
        final RoutePlanningTask.ActivationMode planningType = this.planningType;
        final TrackDetails requestFilter = this.requestFilter;
        final List routes = this.routes;
        final List locations = (List) o;
        // When this check on the list holds, planning fails with code 3 and an empty road-type
        // set, and no plan starts.
        if (Sequences.select(locations, LocationPredicate.INSTANCE).apply(LocationMapper.INSTANCE).test()) {
            navigationManager.notifyPlanFailed(3, EnumSet.noneOf(PositionSample.RoadType.class));
        } else {
            // The list needs at least two entries; a null departure skips the distance and sends
            // planning to the PLAN branch.
            final Location2 departure = (Location2) locations.get(0);
            final Location2 destination = (Location2) locations.get(1);
            final Location2 current = (Location2) navigationManager.locationProvider.getCurrentLocation().orNull();
            final float distance = current != null && departure != null
                    ? NavUtils.distanceBetween(departure.getPosition(), current.getPosition())
                    : Float.MAX_VALUE;
            // Example: PREVIEW with the departure 200 from the current position gives 200 < 500,
            // so PLAN is used. With no current position the distance is Float.MAX_VALUE, so the
            // origin is set to the departure and PLAN_A_TO_B is used.
            if (planningType == RoutePlanningTask.ActivationMode.PREVIEW && departure != null && distance >= 500.0F) {
                navigationManager.routePlanningService.setOrigin(departure);
                final RoutePlanner.PlanningAction action = RoutePlanner.PlanningAction.PLAN_A_TO_B;
                final String name = requestFilter.name;
                navigationManager.startPlan(action, new Maybe.Something<>(name), departure, destination, routes,
                        Collections.emptyList());
            } else {
                final RoutePlanner.PlanningAction action = RoutePlanner.PlanningAction.PLAN;
                final String name = requestFilter.name;
                navigationManager.startPlan(action, new Maybe.Something<>(name), departure, destination, routes,
                        Collections.emptyList());
            }
        }
        // Runs after both branches, so locations are released whether or not planning started.
        final Iterator iterator = locations.iterator();
        while (iterator.hasNext()) {
            final Location2 location = (Location2) iterator.next();
            if (location != null) {
                location.release();
            }
        }
    }
}
