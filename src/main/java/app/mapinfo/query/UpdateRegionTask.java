/*
 * Queries the update regions that contain a point and delivers the parsed regions straight to the
 * stage that submitted it. It selects the same columns as MapInfoTask and parses rows with
 * MapInfoTask.parseMapInfo, so the product map must hold every product a row names. The listener
 * is cast to UpdateRegionStage in both onComplete and onError, so any other listener type throws
 * ClassCastException.
 */
package app.mapinfo.query;

import app.core.GeoPoint;
import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.ProductInfo;
import app.map.update.Product;
import d.a.h.attribute.Attribute;
import app.route.instruction.SqlConditionBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UpdateRegionTask extends MapTask {

    public final List<Product> results;
    public final Map<Integer, ProductInfo> productMap;
    public final UpdateRegionListener listener;

    /**
     * Has no methods; only an UpdateRegionStage listener is handled, through the casts below.
     */
    public interface UpdateRegionListener {
    }

    public UpdateRegionTask(final Map<Integer, ProductInfo> map, final GeoPoint request, final UpdateRegionListener listener) {
        super((short) 3, MapInfoTask.UpdateRegionField.buildSelectColumns());
        this.results = new ArrayList<Product>();
        // A null map becomes an empty map, which skips the product filter and makes every row fail
        // its product lookup in parseMapInfo.
        this.productMap = (map != null) ? map : Collections.emptyMap();
        this.listener = listener;
        // Coordinates in micro degrees.
        String query = String.format(
                Locale.US,
                "UpdateRegionContains(%s, %d, %d)",
                "updateRegionId",
                request.getLatitudeMicro(),
                request.getLongitudeMicro());
        // For latitude 1000000 and longitude -2000000 the clause so far reads
        // "UpdateRegionContains(updateRegionId, 1000000, -2000000)"; a non-empty product map
        // appends " AND (" plus a productId IN list plus ")".
        Collection<ProductInfo> res = this.productMap.values();
        if (!res.isEmpty()) {
            SqlConditionBuilder cb = new SqlConditionBuilder();
            List products = kotlin.collections.CollectionsKt.map(res, ProductKeyFunction.INSTANCE);
            cb.whereIn("productId", SqlConditionBuilder.Operator.IN, products);
            query = query + " AND (" + cb.toString() + ")";
        }
        this.query = query;
    }

    @Override
    public void onError(final int error) {
        // Errors deliver an empty immutable list with the flag TRUE, so the pipeline carries on
        // without regions.
        List<Product> empty = Collections.emptyList();
        ((UpdateRegionStage) listener).deliver(empty, Boolean.TRUE);
    }

    @Override
    public void onComplete() {
        ((UpdateRegionStage) listener).deliver(results, Boolean.TRUE);
    }

    @Override
    public void parseRow(final Attribute[] attributes) {
        MapRegion2 info = MapInfoTask.parseMapInfo(attributes, productMap);
        this.results.add(info);
    }

}
