/*
 * Controls route updating. Setters supply route data, options, destination, lock state and
 * criterion; startUpdate, stopUpdate, applyUpdate and reset drive the process. Three boolean
 * queries report updating, change and validity, and RouteUpdateListener callbacks each carry a
 * Location2.
 */
package com.obsatro.navui.taskkit.route;

import app.core.Location2;
import app.core.MscContext;
import app.core.value.RouteElement;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;

import java.util.List;

public interface UpdateRouteTask extends MscContext {
    void applyUpdate();

    void addRouteUpdateListener(RouteUpdateListener routeUpdateListener);

    /**
     * canUpdate tests an app.core.value.RouteElement, not the RouteElement nested in
     * RouteElementsTask.
     */
    boolean canUpdate(RouteElement routeElement);

    void clearCache();

    boolean isChanged();

    boolean isRouteValid();

    boolean isUpdating();

    void refreshRoute();

    void removeRouteUpdateListener(RouteUpdateListener routeUpdateListener);

    /**
     * Because of the wildcard, stopOvers accepts a list of any Location2 subtype.
     */
    void replaceWaypoints(Location2 startLocation, Location2 endLocation, List<? extends Location2> stopOvers);

    void reset();

    void setDestination(Location2 location2);

    void setRouteData(RouteTask routeTask);

    void setRouteLocked(Location2 location2, boolean z);

    void setRouteResult(RouteRequest.RouteOptions routeOptions);

    void setUpdateMode(RouteRequest.RouteOptions.RouteCriterion routeCriterion);

    void startUpdate();

    void stopUpdate();

    void updateRoute(Location2 location2);

    void validateRoute(Location2 location2);

    public interface RouteUpdateListener {
        void onRouteUpdated(Location2 location2);
    }
}
