package app.location.lookup;

import com.obsatro.navui.sigtaskkit.reflection.handlers.locationinfo.LocationInfoHandler;

import app.core.FuelStationWaypoint;

import java.util.Collections;
import java.util.EnumSet;

/**
 * Like LocationInfoSubscriber, but when offline it looks up the POI by id instead of by category
 * and area.
 */
public final class ConditionalLocationInfoSubscriber implements io.reactivex.MaybeOnSubscribe {
    public final LocationQueryTask task;
    public final FuelStationWaypoint source;
    public final boolean offline;

    public ConditionalLocationInfoSubscriber(LocationQueryTask task, FuelStationWaypoint source, boolean offline) {
        this.task = task;
        this.source = source;
        this.offline = offline;
    }

    @Override // m0.a.m
    public final void subscribe(io.reactivex.MaybeEmitter emitter) {
        LocationQueries.QueryInfoBuilder queryInfoBuilder = new LocationQueries.QueryInfoBuilder();
        queryInfoBuilder.queryInfo = LocationQueryTask.categoryQuery("", Collections.singletonList(this.source.getCategoryId()));
        queryInfoBuilder.queryInfoType = 1;
        queryInfoBuilder.resultsRange = 1;
        queryInfoBuilder.maxResults = 5;
        queryInfoBuilder.fields = EnumSet.of(LocationInfoHandler.LocationInfoField.NAMED_ATTRIBUTES);
        // Offline mode replaces the category query with a direct POI-id query, and no reference
        // point or search area is set.
        if (this.offline) {
            queryInfoBuilder.queryInfo = LocationQueryTask.poiQuery(this.source.getPoiId());
        } else {
            // Online mode searches by category around the coordinates, so the result may be a
            // different nearby place of the same category.
            queryInfoBuilder.referencePoint = LocationInfoUtils.toReferencePoint(this.source.getCoordinates());
            queryInfoBuilder.searchArea = LocationInfoUtils.toSearchArea(this.source.getCoordinates(), 100);
        }
        LocationQueries.LocationInfoQuery locationInfoQuery = new LocationQueries.LocationInfoQuery(queryInfoBuilder);
        // RouteRequestHandler also decodes parking, fuel and charging details, not only vehicle
        // types.
        RouteRequestHandler handler = new RouteRequestHandler(emitter);
        LocationQueries.PolicyBuilder policyBuilder = new LocationQueries.DefaultPolicyBuilder();
        policyBuilder.query = locationInfoQuery;
        policyBuilder.resultCollector = handler;
        policyBuilder.cancelCallback = handler;
        policyBuilder.queryCompleteListener = handler;
        LocationQueries.PolicyLocationInfoQuery policyLocationInfoQuery = new LocationQueries.PolicyLocationInfoQuery(policyBuilder);
        // Disposing the emitter runs this cancel action, which aborts the pending query.
        Runnable cancelAction = this.task.locationInfoService.query(policyLocationInfoQuery)::cancel;
        io.reactivex.disposables.Disposable disposable = io.reactivex.disposables.Disposables.fromRunnable(cancelAction);
        ((io.reactivex.MaybeEmitter) emitter).setDisposable(disposable);
    }
}
