package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapInfoQueryManagerImpl;

import app.route.mapinfo.MapInfoQuery;
import ext.collections.ListOps;

import java.util.List;

/**
 * Passes map info query results to the callback after dropping those MapInfoFilter rejects.
 */
public final class MapInfoResultForwarder implements MapInfoQuery.ResultListener {
    public final MapInfoQueryManagerImpl mapInfoQueryManager;
    public final RouteResults.RouteResultCallback resultCallback;

    public MapInfoResultForwarder(MapInfoQueryManagerImpl mapInfoQueryManager,
            RouteResults.RouteResultCallback resultCallback) {
        this.mapInfoQueryManager = mapInfoQueryManager;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onResults(List r) {
        // The callback gets a filtered list, never the raw results.
        resultCallback.onResult(ListOps.filter(r, new MapInfoFilter(mapInfoQueryManager)));
    }
}
