/*
 * Queries update regions and turns each result row into a region record, reporting the whole list
 * to a route collection callback. The column list comes from UpdateRegionField, whose order fixes
 * the row indices parseMapInfo reads. Each constructor sets the where clause: an optional product
 * filter, a route overlap condition plus that filter, or one product with a list of region ids.
 * Rows arrive through parseRow, which appends to results; onComplete then hands over that list,
 * while onError hands over a new empty one. UpdateRegionTask reuses the column list and
 * parseMapInfo.
 */
package app.mapinfo.query;

import app.common.collections.CollectionUtils;
import app.core.TaskException;
import app.data.Result2;
import app.location.lookup.AttributeMapper;
import app.map.sigupdate.MapRegion2;
import app.map.sigupdate.MapRegionDefaults;
import app.map.sigupdate.ProductInfo;
import app.reflection.MalformedParameterException;
import d.a.h.attribute.Attribute;
import app.route.instruction.SqlConditionBuilder;
import app.task.listener.RouteSearchListener.RouteCollectionCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

public final class MapInfoTask extends MapTask {

    public final RouteCollectionCallback listener;
    /**
     * Filled by parseRow in row order and passed as-is to the listener on completion.
     */
    public final List<MapRegion2> results;
    /**
     * Product metadata keyed by product id; every row's productId must be a key here or parsing
     * the row fails.
     */
    public final Map<Integer, ProductInfo> productMap;

    //=========//
    // HELPERS //
    //=========//

    /**
     * Builds the region.
     *
     * @param row        The attributes of the row.
     * @param productMap The product metadata.
     * @return The region info.
     */
    public static MapRegion2 parseMapInfo(final Attribute[] row, final Map<Integer, ProductInfo> productMap) {
        final MapRegion2 result;
        try {
            // Column indices follow the declaration order of UpdateRegionField, so changing that
            // enum requires changing these reads.
            int updateRegionId = AttributeMapper.readIntOrNil(row[0]);
            int productId = AttributeMapper.readIntOrNil(row[1]);
            String updateRegionName = AttributeMapper.readStringOrNil(row[2]);
            int versionId = AttributeMapper.readIntOrNil(row[3]);
            // Any nonzero value counts as dirty.
            boolean isDirty = AttributeMapper.readIntOrNil(row[4]) != 0;
            int timeStamp = AttributeMapper.readIntOrNil(row[5]);
            int diskSize = AttributeMapper.readIntOrNil(row[6]);
            int buildingBlockTypeMask = AttributeMapper.readIntOrNil(row[7]);
            // The stored time stamp is shifted by a fixed offset in long arithmetic; a time stamp
            // of 100 gives 946684900.
            long releaseDate = timeStamp + 946684800L;
            // The size is widened to long before multiplying by 1024, so large values don't
            // overflow int; 2048 gives 2097152.
            long sizeBytes = (long) diskSize * 1024L;
            MapRegion2.MapRegionBuilder builder = new MapRegion2.MapRegionBuilder();
            // The update region id is stored in the builder's flags field.
            builder.flags = updateRegionId;
            final Result2<ProductInfo> metadata = Result2.ofNullable(productMap.get(productId));
            // An unknown product id aborts the row with NoSuchElementException, which is not
            // wrapped in TaskException; the message lists all known ids joined by StringJoiner.
            if (!metadata.isPresent()) {
                metadata.orNull();
                final String availableIds = CollectionUtils.reduce(
                        CollectionUtils.map(productMap.keySet(), Object::toString), StringJoiner.INSTANCE);
                throw new NoSuchElementException("No product with id " + productId + "found. Product with ids available ["
                        + availableIds + "].");
            }
            builder.productInfo = metadata.get();
            builder.name = updateRegionName;
            builder.releaseDate = releaseDate;
            builder.sizeBytes = sizeBytes;
            // Any positive version id marks the region as installed; zero or a negative value
            // means not installed.
            builder.installed = versionId > 0;
            builder.dirty = isDirty;
            builder.flagsMask = buildingBlockTypeMask;
            // Delete and update info are not among the selected columns, so both start as the
            // unknown default.
            builder.deleteInfo = MapRegionDefaults.UNKNOWN_INFO;
            builder.updateInfo = MapRegionDefaults.UNKNOWN_INFO;
            result = builder.build();
        } catch (MalformedParameterException e) {
            // Only malformed attribute reads are wrapped in TaskException, keeping the message of
            // the cause.
            throw new TaskException("Error in parsing map info: " + e.getMessage());
        }
        return result;
    }

    /**
     * Builds a product filter with all eligible product ids.
     *
     * @param productMap The eligible products.
     * @return The SQL where clause.
     */
    public static String buildProductFilter(final Map<Integer, ProductInfo> productMap) {
        // Uses the productId of each ProductInfo value, not the map keys.
        final Collection<ProductInfo> values = productMap.values();
        if (values.isEmpty()) {
            // An empty string means no filter; callers test for it and leave the query unfiltered.
            return "";
        }
        SqlConditionBuilder cb = new SqlConditionBuilder();
        // Maps each product to its id with Kotlin's collection map, then builds a productId IN
        // condition from those ids.
        List list = kotlin.collections.CollectionsKt.map(values, ProductKeyFunction.INSTANCE);
        cb.whereIn("productId", SqlConditionBuilder.Operator.IN, list);
        return cb.toString();
    }

    /**
     * Columns selected for update regions; the declaration order is the row order that
     * parseMapInfo reads by index.
     */
    public enum UpdateRegionField {
        UPDATE_REGION_ID("updateRegionId"),
        PRODUCT_ID("productId"),
        UPDATE_REGION_NAME("updateRegionName"),
        VERSION_ID("versionId"),
        IS_DIRTY("isDirty"),
        TIME_STAMP("timeStamp"),
        DISK_SIZE("diskSize"),
        BUILDING_BLOCK_TYPE_MASK("buildingBlockTypeMask");

        public final String key;

        UpdateRegionField(final String key) {
            this.key = key;
        }

        /**
         * Joins the keys with commas after a DISTINCT prefix, giving "DISTINCT
         * updateRegionId,productId,...,buildingBlockTypeMask"; the first key gets no leading
         * comma.
         */
        public static String buildSelectColumns() {
            final StringBuilder builder = new StringBuilder("DISTINCT ");
            int index = 0;
            for (UpdateRegionField field : values()) {
                if (index++ != 0) {
                    builder.append(",");
                }
                builder.append(field.key);
            }
            return builder.toString();
        }
    }

    //===============//
    // CONCRETE API //
    //===============//

    @Override
    public void onError(final int error) {
        // A failed query still answers the listener, with a new empty list instead of partial
        // results.
        listener.onRouteCollection(new ArrayList<MapRegion2>());
    }

    @Override
    public void onComplete() {
        // Passes the live results list, not a copy.
        listener.onRouteCollection(results);
    }

    @Override
    public void parseRow(final Attribute[] attributes) {
        // A row whose product is missing or whose values are malformed throws out of here and is
        // not added.
        final MapRegion2 result = MapInfoTask.parseMapInfo(attributes, productMap);
        this.results.add(result);
    }

    //=================================//
    // MapTask SubClasses Constructors //
    //=================================//
    public MapInfoTask(final Map<Integer, ProductInfo> map, final RouteCollectionCallback callback) {
        // Every constructor uses task type 3 and the same DISTINCT column list.
        super((short) 3, UpdateRegionField.buildSelectColumns());
        this.results = new ArrayList<MapRegion2>();
        productMap = map;
        listener = callback;
        final String productFilter = buildProductFilter(productMap);
        // With no products the query keeps the empty default set by MapTask.
        if (!productFilter.isEmpty()) {
            query = productFilter;
        }
    }

    public MapInfoTask(final Map<Integer, ProductInfo> map, final RouteCollectionCallback callback, long routeId, int routeVersion) {
        super((short) 3, UpdateRegionField.buildSelectColumns());
        this.results = new ArrayList<MapRegion2>();
        this.productMap = map;
        this.listener = callback;
        final String productFilter = buildProductFilter(productMap);
        // For route 42 version 7 this builds "UpdateRegionOverlapsRoute(updateRegionId, 42, 7)",
        // then appends " AND (" plus the product filter plus ")" only when that filter is
        // non-empty; Locale.US keeps the digits plain.
        query = String.format(Locale.US, "UpdateRegionOverlapsRoute(%s, %d, %d)",
                "updateRegionId", routeId, (long) routeVersion) + (productFilter.isEmpty() ? "" : " AND (" + productFilter + ")");
    }

    public MapInfoTask(final Map<Integer, ProductInfo> productMap, final RouteCollectionCallback listener, final Integer productId,
                       final List<Integer> updateRegions) {
        super((short) 3, UpdateRegionField.buildSelectColumns());
        this.results = new ArrayList<MapRegion2>();
        this.productMap = productMap;
        this.listener = listener;
        // With no region ids the query stays empty; otherwise it combines an exact productId match
        // with an updateRegionId IN list. The product map is still kept for parsing rows.
        if (!updateRegions.isEmpty()) {
            SqlConditionBuilder cb = new SqlConditionBuilder();
            cb.whereInt("productId", SqlConditionBuilder.Operator.EQUAL, productId);
            cb.whereIn("updateRegionId", SqlConditionBuilder.Operator.IN, updateRegions);
            query = cb.toString();
        }
    }
}
