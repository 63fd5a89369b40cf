/*
 * Bridges RouteSearchListener's result callback to a RouteRequestCallbacks callback. The product
 * list is handed over as the same object, without filtering or copying.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.MapInfoQueryManagerImpl;

import app.map.update.Product;
import app.task.listener.RouteSearchListener;

import java.util.List;

/**
 * Passes map info query results on to the manager's callback.
 */
public final class MapInfoResultRelay implements RouteSearchListener.RouteResultCallback {
    public final MapInfoQueryManagerImpl mapInfoQueryManager;
    public final RouteRequestCallbacks.RouteResultCallback resultCallback;

    public MapInfoResultRelay(MapInfoQueryManagerImpl mapInfoQueryManager,
            RouteRequestCallbacks.RouteResultCallback resultCallback) {
        this.mapInfoQueryManager = mapInfoQueryManager;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onResult(List<Product> r) {
        // The call happens synchronously on the delivering thread, and the query manager field
        // plays no part in it.
        resultCallback.onResult(r);
    }
}
