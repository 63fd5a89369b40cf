/*
 * Adapts three kinds of map-info requests to a route-search task taken from the context at
 * construction. Each one passes the caller's callback on, either wrapped or through a lambda.
 */
package com.obsatro.navui.sigtaskkit.managers;

import app.core.GeoPoint;
import app.map.update.RegionProductId;
import app.core.value.RouteTask;
import app.tasks.TaskContext;
import app.task.listener.RouteSearchListener;
import app.route.manager.MapInfoResultForwarder;
import app.route.manager.MapInfoResultRelay;
import app.route.manager.RouteManagerBase;
import app.route.manager.RouteRequestCallbacks;
import app.route.manager.RoutingComponent;

import java.util.List;

/**
 *  adapter class, forwarding map information requests
 *  to the map info service
 */
public class MapInfoQueryManagerImpl extends RouteManagerBase implements RouteRequestCallbacks {

    /**
     * Registers this class under RouteRequestCallbacks and declares the route-search task as its
     * one internal dependency.
     */
    public static final ManagerRegistration managerDescriptor = new ManagerRegistration(
            RouteRequestCallbacks.class, MapInfoQueryManagerImpl.class
    );
    static {
        managerDescriptor.internalDependencies.add(RouteSearchListener.class);
    }
    public final RouteSearchListener mapInfoService;

    /*
        Construction
     */

    public MapInfoQueryManagerImpl(TaskContext aContext, RoutingComponent.ComponentStateListener aListener) {
        super(aContext, aListener);

        mapInfoService = aContext.taskInterface.getTask(RouteSearchListener.class);
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.MapInfoQueryManager";
    }

    @Override
    public void onStart() {
        onActivate();
    }
    @Override
    public void onPause() {}

    @Override
    public void onInitialize() {
        onActivate();
    }

    @Override
    public void onStop() {
        onShutdownComplete();
    }

    /*
        RouteRequestCallbacks
     */

    @Override
    public void requestRoute(RouteTask removalLocation, int pointCount, RouteResultCallback listener) {
        // Only the task's timestamp and the point count reach the service; results reach the
        // listener through a forwarder built from this manager and the listener.
        mapInfoService.requestRouteCount(removalLocation.getTimestamp(), pointCount, new MapInfoResultForwarder(this, listener));
    }

    @Override
    public void requestRouteInfo(GeoPoint coordinate, RouteResultCallback listener) {
        // Results are handed straight to the listener's onResult, with no wrapper object.
        mapInfoService.requestRouteSearch(coordinate, geoLocations -> listener.onResult(geoLocations));
    }

    @Override
    public void requestRouteList(List<RegionProductId> regionProductIds, RouteResultCallback listener) {
        // Results reach the listener through a relay that holds this manager and the listener.
        mapInfoService.requestRouteList(regionProductIds, new MapInfoResultRelay(this, listener));
    }
}
