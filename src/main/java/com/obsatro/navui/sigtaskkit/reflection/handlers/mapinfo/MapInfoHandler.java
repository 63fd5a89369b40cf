package com.obsatro.navui.sigtaskkit.reflection.handlers.mapinfo;

import com.obsatro.navui.sigtaskkit.managers.MapUpdateManagerImpl;

import app.core.GeoPoint;
import app.core.TaskContext;
import app.core.TaskException;
import d.a.a.l.reflection.ReflectionInterface;
import app.map.sigupdate.ProductInfo;
import app.map.update.RegionProductId;
import app.mapinfo.query.ListResultStage;
import app.mapinfo.query.MapInfoAggregateTask;
import app.mapinfo.query.MapInfoFilterTask;
import app.mapinfo.query.MapInfoSink;
import app.mapinfo.query.MapTask;
import app.mapinfo.query.MaskFilterStage;
import app.mapinfo.query.MetadataFilterStage;
import app.mapinfo.query.ProductDeduplicator;
import app.mapinfo.query.ProductInfoTask;
import app.mapinfo.query.ProductListStage;
import app.mapinfo.query.RegionAccumulator;
import app.mapinfo.query.RegionInfoStage;
import app.mapinfo.query.RegionListStage;
import app.mapinfo.query.UpdateRegionStage;
import app.reflection.ErrorCodeException;
import app.reflection.ReflectionFramework;
import d.a.h.attribute.Attribute;
import d.a.h.mapinfo.MapInfoListener;
import d.a.h.mapinfo.MapInfoProxy;
import d.a.h.mapinfo.MapInfoService;
import app.route.manager.MapSelectionController;
import app.task.listener.RouteSearchListener;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reflection handler for MapInfo service
 */
public class MapInfoHandler extends ReflectionInterface<MapInfoService> implements RouteSearchListener, MapInfoListener, MapInfoSink {
    /**
     * Active queries keyed by sequence number. An entry is added in submitRequest and removed on a
     * final status (1 to 4) or when sending fails, so partial results find the same task each time.
     */
    public final ConcurrentHashMap<Long, MapTask> requests = new ConcurrentHashMap<>();

    public MapInfoHandler(ReflectionFramework framework) {
        super(framework, ReflectionInterface.Sex.EMale, 182, MapInfoService.class, MapInfoProxy.class);
    }

    @Override
    public void requestRouteSearch(GeoPoint geoCoordinate, RouteResultCallback callback) {
        // Stages are linked before start(), so every result from the first stage has a next stage
        // to go to.
        MaskFilterStage maskFilterStage = new MaskFilterStage(this, 9);
        UpdateRegionStage updateRegionStage = new UpdateRegionStage(this, geoCoordinate);
        ProductListStage productStage = new ProductListStage(callback);
        maskFilterStage.chain(updateRegionStage);
        updateRegionStage.chain(productStage);
        maskFilterStage.start();
    }

    public long submitRequest(MapTask request) {
        // Stays -1 when there is no peer; callers treat -1 as "not submitted".
        long requestId = -1;

        // Queries are only sent while the service is live; the peer lock makes the
        // liveness check and the call atomic.
        //
        synchronized (peerLock) {
            try {
                if (hasPeer()) {
                    // Create a sequence number and remember which task is associated with it so
                    // when we get the results we can distribute them to the right listener.
                    //
                    requestId = nextSequence();
                    // The task is registered before the query is sent, so a Result that arrives on
                    // another thread straight after the call can still find it.
                    requests.put(requestId, request);

                    MapInfoService service = this.peer;
                    // The task keeps its own key so it can be matched to the sequence number the
                    // service reports back.
                    request.key = requestId;
                    short requestType = request.type;
                    String fieldList = request.fieldList;
                    String query = request.query;

                    if (service != null) {
                        // If the Service is still around. Perform the actual indirect call on it.
                        service.Query(requestId, requestType, fieldList, query, "", 0, 0);
                    }
                }
            } catch (ErrorCodeException ex) {
                requests.remove(requestId);
                // Wrap service exceptions.
                throw(new TaskException(ex));
            }
        }

        // Returns the sequence id used as the query id, or -1 if no query was sent.
        return(requestId);
    }

    @Override
    public void Result(long queryId, short status, Attribute[][] rows) {
        // Results may arrive in several parts, so the task is looked up by its query sequence.
        // The ConcurrentHashMap makes the lookup atomic: either the task is found or null is returned.
        //
        MapTask task = requests.get(queryId);

        // No task is registered for this query, so the result is ignored.
        //
        if (task == null) {
            return;
        }

        switch (status) {
            case 0:
                // One part of the result set. The task stays registered for further parts.
                //
                for (Attribute[] result : rows) {
                    task.parseRow(result);
                }
                break;

            case 1:
                // End of the result set; the task is finished and removed.
                //
                requests.remove(queryId);
                // The entry is removed before the callback, so a repeated final status for the
                // same id finds no task and the task is completed only once.
                task.onComplete();
                break;

            case 2:
            case 3:
            case 4:
                // Error statuses; the task is removed and told the status.
                //
                requests.remove(queryId);
                // As with completion, removal comes first, so a task gets at most one final
                // notification.
                task.onError(status);
                break;

            default:
                // Unexpected status code; ignored.
                //
                boolean debugEnabled = DebugFlags.enabled;
        }
    }

    @Override
    public TaskContext.Cancelable getRouteSearchOperation(RouteCollectionCallback callback) {
        // Same chain shape as the other requests, but with a different mask and region-info stages
        // feeding a list callback.
        MaskFilterStage maskFilterStage = new MaskFilterStage(this, 2047);
        RegionInfoStage regionInfoStage = new RegionInfoStage(this);
        ListResultStage listStage = new ListResultStage(callback);
        maskFilterStage.chain(regionInfoStage);
        regionInfoStage.chain(listStage);
        maskFilterStage.start();
        // Cancelling goes through the first stage of the chain; the returned handle keeps that
        // stage reachable.
        return (() -> maskFilterStage.cancel());
    }

    @Override
    public void addRouteSearchListener(RouteItemCallback listener) {
        // With no live peer nothing is submitted, and the listener gets an empty list at once so
        // it is not left waiting for a result that never comes.
        if (submitRequest(new ProductInfoTask(listener)) == -1) {
            // The cast below throws ClassCastException unless the listener is a
            // MapUpdateManagerImpl.
            ArrayList<ProductInfo> productInfoArrayList = new ArrayList<>();
            ((MapUpdateManagerImpl) listener).onRouteItems(productInfoArrayList);
        }
    }

    @Override
    public void requestRouteCount(long count, int recordMask, RouteResultCallback callback) {
        // The filter task sits between the mask stage and the product list, so only records that
        // match count and recordMask reach the callback.
        MaskFilterStage maskFilterStage = new MaskFilterStage(this, 9);
        MapInfoFilterTask mapInfoFilterTask = new MapInfoFilterTask(this, count, recordMask);
        ProductListStage productStage = new ProductListStage(callback);
        maskFilterStage.chain(mapInfoFilterTask);
        mapInfoFilterTask.chain(productStage);
        maskFilterStage.start();
    }

    @Override
    public void requestRouteList(List<RegionProductId> regionProductIds, RouteResultCallback callback) {
        // Only the given region product ids are aggregated before the product list is built.
        MaskFilterStage maskFilterStage = new MaskFilterStage(this, 9);
        MapInfoAggregateTask mapInfoAggregateTask = new MapInfoAggregateTask(this, regionProductIds);
        ProductListStage productStage = new ProductListStage(callback);
        maskFilterStage.chain(mapInfoAggregateTask);
        mapInfoAggregateTask.chain(productStage);
        maskFilterStage.start();
    }

    @Override
    public void attachRouteListener(RouteSearchType type, MapSelectionController.ProposalListener listener) {
        // Four stages run in order: metadata filter, region accumulation, de-duplication, then
        // delivery to the listener. Duplicates are removed only after all regions have been
        // gathered.
        MetadataFilterStage metadataFilterStage = new MetadataFilterStage(this, type);
        RegionAccumulator regionAccumulator = new RegionAccumulator(this);
        ProductDeduplicator productDeduplicator = new ProductDeduplicator();
        RegionListStage listStage = new RegionListStage(listener);
        metadataFilterStage.chain(regionAccumulator);
        regionAccumulator.chain(productDeduplicator);
        productDeduplicator.chain(listStage);
        metadataFilterStage.start();
    }
}
