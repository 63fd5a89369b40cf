/*
 * Finds the update regions containing a geographic point, restricted to the products delivered by
 * the previous stage. execute submits an UpdateRegionTask with this stage as listener, and the
 * task itself calls deliver on this stage when done.
 */
package app.mapinfo.query;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapinfo.MapInfoHandler;

import app.core.GeoPoint;
import app.map.sigupdate.ProductInfo;

import java.util.Map;

public class UpdateRegionStage extends CallbackStage implements UpdateRegionTask.UpdateRegionListener {

    public final GeoPoint request;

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
        MapInfoSink sink = handler;
        // The previous result must be a product map; a null result becomes an empty map inside the
        // task, so no product filter is added.
        UpdateRegionTask task = new UpdateRegionTask((Map<Integer, ProductInfo>) getResult(), request, this);
        ((MapInfoHandler)sink).submitRequest(task);
    }

    public UpdateRegionStage(final MapInfoSink sink, final GeoPoint request) {
        super(sink);
        this.request = request;
    }

}
