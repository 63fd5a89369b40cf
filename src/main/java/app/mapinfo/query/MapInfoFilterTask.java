/*
 * Keeps only the regions in the stage's result map whose ProductInfo has its type flag set. If
 * none are left, it delivers an empty list at once. Otherwise it submits all of them as one
 * MapInfoTask to the handler, with this stage as the callback, and onRouteCollection delivers the
 * rows that come back.
 */
package app.mapinfo.query;

import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.ProductInfo;
import app.map.update.Product;
import app.task.listener.RouteSearchListener;
import com.obsatro.navui.sigtaskkit.reflection.handlers.mapinfo.MapInfoHandler;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapInfoFilterTask extends CallbackStage implements RouteSearchListener.RouteCollectionCallback {

    public final long updateTime;
    public final int version;
    public final List<Product> results = new CopyOnWriteArrayList<>();

    public MapInfoFilterTask(MapInfoSink callback, long updateTime, int version) {
        super(callback);
        this.updateTime = updateTime;
        this.version = version;
    }

    @Override
    public void execute() {
        results.clear();

        Map<Integer, ProductInfo> allRegions = (Map<Integer, ProductInfo>) getResult();
        // LinkedHashMap keeps the kept regions in the source map's iteration order.
        Map<Integer, ProductInfo> withTasks = new LinkedHashMap<>();
        for (Map.Entry<Integer, ProductInfo> entry : allRegions.entrySet()) {
            if (entry.getValue().hasTypeFlag()) {
                withTasks.put(entry.getKey(), entry.getValue());
            }
        }
        if (withTasks.isEmpty()) {
            deliver(Collections.<Product>emptyList(), Boolean.TRUE);
            return;
        }

        MapInfoTask task = new MapInfoTask(withTasks, this, updateTime, version);
        MapInfoHandler h = (MapInfoHandler) handler;
        h.submitRequest(task);
    }

    @Override
    public boolean isRecoverable(Object result) {
        // A null result counts as not recoverable instead of failing when it is unboxed.
        return (result != null) && (boolean) result;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onRouteCollection(List<MapRegion2> list) {
        // results is cleared at the start of execute, so a second run does not deliver rows left
        // over from the first.
        results.addAll(list);
        deliver(results, Boolean.TRUE);
    }
}
