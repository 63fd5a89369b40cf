/*
 * Loads all products and filters them by a search type, delivering the kept ones as a list in
 * their original order. execute submits a ProductInfoTask that calls back onRouteItems with the
 * rows. The rule is chosen by the ordinal of the search type, so reordering that enum changes
 * which rule applies.
 */
package app.mapinfo.query;

import com.obsatro.navui.sigtaskkit.reflection.handlers.mapinfo.MapInfoHandler;

import app.map.sigupdate.ProductInfo;
import app.task.listener.RouteSearchListener.RouteItemCallback;
import app.task.listener.RouteSearchListener.RouteSearchType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MetadataFilterStage extends CallbackStage implements RouteItemCallback {

    public final RouteSearchType purpose;

    @Override
    @SuppressWarnings("unchecked")
    public final void onRouteItems(final List<ProductInfo> info) {
        boolean select;
        ArrayList<ProductInfo> list = new ArrayList<ProductInfo>();
        Iterator<ProductInfo> iterator = info.iterator();
        while (iterator.hasNext()) {
            ProductInfo next = iterator.next();
            // Ordinal 0 keeps products with bit 1 set, ordinal 1 keeps those with bit 1 or bit 2
            // set, ordinal 2 keeps all; a type mask of 2 is dropped for ordinal 0 and kept for
            // ordinal 1.
            switch (purpose.ordinal()) {
                case 0: {
                    select = (next.productTypeMask & 1) != 0L;
                    break;
                }
                case 1: {
                    select = (next.productTypeMask & 3) != 0L;
                    break;
                }
                case 2: {
                    select = true;
                    break;
                }
                default: {
                    // Any other ordinal throws, but only once there is at least one product to
                    // check; an empty input just delivers an empty list.
                    throw new IllegalStateException("Unknown MetadataPurpose " + purpose);
                }
            }
            if (select) {
                list.add(next);
            }
        }
        // Delivers even an empty list, always with the flag TRUE.
        this.deliver(list, Boolean.TRUE);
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
        MapInfoHandler mapInfoHandler = (MapInfoHandler) handler;
        ProductInfoTask task = new ProductInfoTask(this);
        mapInfoHandler.submitRequest(task);
    }

    public MetadataFilterStage(final MapInfoSink sink, final RouteSearchType purpose) {
        super(sink);
        this.purpose = purpose;
    }
}
