/*
 * Loads all products and keeps those whose type mask shares a bit with the configured mask,
 * delivering them as a map keyed by product id. execute submits a ProductInfoTask with this stage
 * as its callback, and the task then calls onRouteItems with the rows.
 */
package app.mapinfo.query;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapinfo.MapInfoHandler;

import app.map.sigupdate.ProductInfo;
import app.task.listener.RouteSearchListener.RouteItemCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MaskFilterStage extends CallbackStage implements RouteItemCallback {

    public final long mask;

    @Override
    @SuppressWarnings("unchecked")
    public void onRouteItems(final List<ProductInfo> infos) {
        HashMap<Integer, ProductInfo> res = new HashMap<Integer, ProductInfo>(infos.size());
        Iterator<ProductInfo> iterator = infos.iterator();
        while (iterator.hasNext()) {
            ProductInfo info = iterator.next();
            Integer.toHexString(info.productTypeMask);
            // A product is kept when any bit overlaps: with mask 2, type mask 3 is kept and type
            // mask 1 is dropped.
            boolean select = (info.productTypeMask & this.mask) != 0;
            if (select) {
                // A repeated product id replaces the earlier entry.
                res.put(info.productId, info);
            }
        }
        // The map shape is what RegionInfoStage and UpdateRegionStage cast their previous result
        // to.
        this.deliver(res, Boolean.TRUE);
    }

    @Override
    public boolean isRecoverable(final Object error) {
        return (Boolean) error;
    }

    @Override
    public void onCancel() {

    }

    @Override
    @SuppressWarnings("unchecked")
    public void execute() {
        ProductInfoTask task = new ProductInfoTask(this);
        ((MapInfoHandler)handler).submitRequest(task);
    }

    public MaskFilterStage(final MapInfoSink sink, final long mask) {
        super(sink);
        this.mask = mask;
    }
}
