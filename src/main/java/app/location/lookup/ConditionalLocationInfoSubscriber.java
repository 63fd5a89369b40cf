/*
 * Builds and starts a location-info query for a fuel station waypoint when a Maybe is subscribed,
 * and sends the query's outcome back to that Maybe's emitter. The query first filters on the
 * waypoint's times as a category. In offline mode that filter is replaced by a lookup on the
 * waypoint's id; otherwise a reference point and a search area around its coordinate are added.
 * One RouteRequestHandler acts as result collector, cancel callback and completion listener, so
 * every outcome reaches the same emitter. Disposing the emitter calls onStop on the subscription
 * that the task's runner returned.
 */
package app.location.lookup;

import com.obsatro.navui.sigtaskkit.reflection.handlers.locationinfo.LocationInfoHandler;

import app.core.FuelStationWaypoint;

import java.util.Collections;
import java.util.EnumSet;

public final class ConditionalLocationInfoSubscriber implements io.reactivex.MaybeOnSubscribe {
    public final LocationQueries2 task;
    public final FuelStationWaypoint source;
    public final boolean offline;

    public ConditionalLocationInfoSubscriber(LocationQueries2 task, FuelStationWaypoint source, boolean offline) {
        this.task = task;
        this.source = source;
        this.offline = offline;
    }

    @Override // m0.a.m
    public final void subscribe(io.reactivex.MaybeEmitter emitter) {
        LocationQueries.QueryInfoBuilder queryInfoBuilder = new LocationQueries.QueryInfoBuilder();
        // The offline branch below overwrites this filter, so only online lookups query by
        // category.
        queryInfoBuilder.where = LocationQueries2.categoryQuery("", Collections.singletonList(this.source.getTimes()));
        queryInfoBuilder.tableId = 1;
        queryInfoBuilder.offset = 1;
        // Up to five rows may come back, but the handler reads only the first one.
        queryInfoBuilder.pageSize = 5;
        queryInfoBuilder.attributes = EnumSet.of(LocationInfoHandler.LocationInfoField.NAMED_ATTRIBUTES);
        if (this.offline) {
            queryInfoBuilder.where = LocationQueries2.locationHandleQuery(this.source.getId());
        } else {
            queryInfoBuilder.referencePoint = LocationInfoUtils.toReferencePoint(this.source.getCoordinate());
            // The search area is given a size of 100 around the waypoint's coordinate, in whatever
            // unit toSearchArea uses.
            queryInfoBuilder.searchArea = LocationInfoUtils.toSearchArea(this.source.getCoordinate(), 100);
        }
        LocationQueries.LocationInfoQuery locationInfoQuery = new LocationQueries.LocationInfoQuery(queryInfoBuilder);
        RouteRequestHandler handler = new RouteRequestHandler(emitter);
        LocationQueries.PolicyBuilder policyBuilder = new LocationQueries.DefaultPolicyBuilder();
        policyBuilder.queryInfo = locationInfoQuery;
        policyBuilder.queryPolicy = handler;
        policyBuilder.cancelCallback = handler;
        policyBuilder.completeListener = handler;
        LocationQueries.PolicyLocationInfoQuery policyLocationInfoQuery = new LocationQueries.PolicyLocationInfoQuery(policyBuilder);
        // createSubscription is called here, at subscribe time. The method reference captures the
        // subscription it returns, so a later disposal calls onStop on that same instance.
        Runnable cancelAction = this.task.locationTaskRunner.createSubscription(policyLocationInfoQuery)::onStop;
        io.reactivex.disposables.Disposable disposable = io.reactivex.disposables.Disposables.fromRunnable(cancelAction);
        // Once this disposable is registered, downstream disposal stops the query. The handler's
        // isDisposed checks then suppress any late completion signals.
        emitter.setDisposable(disposable);
    }
}
