package app.mapinfo.query;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapinfo.MapInfoHandler;

import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.ProductInfo;
import app.task.listener.RouteSearchListener.RouteCollectionCallback;

import java.util.List;
import java.util.Map;

/**
 * Fetches update regions for the product map delivered by the previous stage and passes them on.
 * execute submits a MapInfoTask with this stage as callback; onRouteCollection then delivers the
 * regions, or an empty list if the query failed.
 */
public class RegionInfoStage extends CallbackStage implements RouteCollectionCallback {

    @Override
    public void onRouteCollection(List<MapRegion2> mapRegions) {
        this.deliver(mapRegions, Boolean.TRUE);
    }

    @Override
    public boolean isRecoverable(Object error) {
        return (Boolean) error;
    }

    @Override
    public void onCancel() {

    }

    @Override
    @SuppressWarnings("unchecked")
    public void execute() {
        // The previous result must be a map of product id to ProductInfo; it both filters the
        // query and resolves each row's product.
        MapInfoTask task = new MapInfoTask((Map<Integer, ProductInfo>) getResult(), this);
        ((MapInfoHandler)handler).submitRequest(task);
    }

    public RegionInfoStage(MapInfoSink sink) {
        super(sink);
    }

}
