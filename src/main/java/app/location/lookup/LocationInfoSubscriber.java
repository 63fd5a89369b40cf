/*
 * Starts a location-info query for a fuel station waypoint when a Maybe is subscribed, and routes
 * the outcome to a VehicleProfileRequestHandler. Unlike ConditionalLocationInfoSubscriber, it has
 * no offline branch. It always filters on the waypoint's times as a category and sets a reference
 * point and a search area of size 100 around the waypoint's coordinate. It asks only for named
 * attributes. Disposing the emitter calls onStop on the subscription the task's runner created.
 */
package app.location.lookup;

import com.obsatro.navui.sigtaskkit.reflection.handlers.locationinfo.LocationInfoHandler;

import app.core.FuelStationWaypoint;

import java.util.Collections;
import java.util.EnumSet;

public final class LocationInfoSubscriber implements io.reactivex.MaybeOnSubscribe {
    public final LocationQueries2 task;
    public final FuelStationWaypoint source;

    public LocationInfoSubscriber(LocationQueries2 task, FuelStationWaypoint source) {
        this.task = task;
        this.source = source;
    }

    @Override // m0.a.m
    public final void subscribe(io.reactivex.MaybeEmitter emitter) {
        LocationQueries.QueryInfoBuilder queryInfoBuilder = new LocationQueries.QueryInfoBuilder();
        queryInfoBuilder.where = LocationQueries2.categoryQuery("", Collections.singletonList(this.source.getTimes()));
        queryInfoBuilder.tableId = 1;
        queryInfoBuilder.offset = 1;
        queryInfoBuilder.pageSize = 5;
        queryInfoBuilder.referencePoint = LocationInfoUtils.toReferencePoint(this.source.getCoordinate());
        queryInfoBuilder.searchArea = LocationInfoUtils.toSearchArea(this.source.getCoordinate(), 100);
        queryInfoBuilder.attributes = EnumSet.of(LocationInfoHandler.LocationInfoField.NAMED_ATTRIBUTES);
        LocationQueries.LocationInfoQuery locationInfoQuery = new LocationQueries.LocationInfoQuery(queryInfoBuilder);
        // This handler reads only vehicle types from the first row. RouteRequestHandler, by
        // contrast, also reads parking, fuel and charging data.
        VehicleProfileRequestHandler handler = new VehicleProfileRequestHandler(emitter);
        LocationQueries.PolicyBuilder policyBuilder = new LocationQueries.DefaultPolicyBuilder();
        policyBuilder.queryInfo = locationInfoQuery;
        policyBuilder.queryPolicy = handler;
        policyBuilder.cancelCallback = handler;
        policyBuilder.completeListener = handler;
        LocationQueries.PolicyLocationInfoQuery policyLocationInfoQuery = new LocationQueries.PolicyLocationInfoQuery(policyBuilder);
        // The subscription is created at subscribe time. The captured method reference makes
        // disposal stop this exact instance.
        Runnable cancelAction = this.task.locationTaskRunner.createSubscription(policyLocationInfoQuery)::onStop;
        io.reactivex.disposables.Disposable disposable = io.reactivex.disposables.Disposables.fromRunnable(cancelAction);
        emitter.setDisposable(disposable);
    }
}
