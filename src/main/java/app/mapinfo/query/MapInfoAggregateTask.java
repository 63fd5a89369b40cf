package app.mapinfo.query;

import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.ProductInfo;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.screen.NavUtils;
import app.task.listener.RouteSearchListener;
import app.ui.search.AppUtilsKt;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Collects the products for a fixed list of region/product requests and hands them to the sink
 * once, after the lookup of every requested product has answered.
 */
public final class MapInfoAggregateTask extends CallbackStage implements RouteSearchListener.RouteCollectionCallback {

    public final List<Product> results = new CopyOnWriteArrayList<>();
    public final List<RegionProductId> requests;
    public int pendingLookups;

    public MapInfoAggregateTask(MapInfoSink callback, List<RegionProductId> requests) {
        super(callback);
        this.requests = requests;
    }

    @Override
    public void execute() {
        // Cleared first so a repeated run does not count products left from the previous one
        // toward the request total.
        results.clear();
        // With no requests the size check in onRouteCollection would never be reached, so an empty
        // success is delivered here instead.
        if (requests.isEmpty()) {
            deliver(Collections.<Product>emptyList(), Boolean.TRUE);
            return;
        }

        // A null or empty cached region map answers with an empty success rather than issuing
        // lookups.
        Map<Integer, ProductInfo> allRegions = (Map<Integer, ProductInfo>) getResult();
        if (allRegions == null || allRegions.isEmpty()) {
            deliver(Collections.<Product>emptyList(), Boolean.TRUE);
            return;
        }

        // Requests are grouped by product so each product is handled once by RegionEntryConsumer.
        Map<Integer, List<RegionProductId>> requestsByRegion =
                (HashMap<Integer, List<RegionProductId>>) NavUtils.groupBy(requests, ItemFieldExtractor.INSTANCE);
        pendingLookups = requestsByRegion.size();
        AppUtilsKt.forEach(requestsByRegion.entrySet(), new RegionEntryConsumer(this, allRegions));
    }

    @Override
    public boolean isRecoverable(Object result) {
        // Throws if the result is null or not a Boolean.
        return (Boolean) result;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public synchronized void onRouteCollection(List<MapRegion2> list) {
        // The list is copy-on-write, so callbacks from other threads can append while results is
        // read.
        results.addAll(list);
        // deliver only once every product's lookup has answered, with rows or not
        if (--pendingLookups == 0) {
            deliver(results, Boolean.TRUE);
        }
    }
}
