/*
 * Reads every product's metadata row and reports the list to a route item callback. The column
 * list is built from ProductInfoField, whose order fixes the indices parseRow reads, and the query
 * keeps MapTask's empty default, so no filter is set. Rows accumulate in products; onComplete
 * hands over that list and onError hands over a new empty one. MaskFilterStage and
 * MetadataFilterStage submit it with themselves as listener.
 */
package app.mapinfo.query;

import app.core.TaskException;
import app.location.lookup.AttributeMapper;
import app.map.sigupdate.ProductInfo;
import app.reflection.MalformedParameterException;
import d.a.h.attribute.Attribute;
import app.task.listener.RouteSearchListener.RouteItemCallback;

import java.util.ArrayList;
import java.util.List;

public final class ProductInfoTask extends MapTask {

    public final RouteItemCallback listener;

    public final List<ProductInfo> products;

    /**
     * Declaration order equals column order, matching indices 0 to 8 in parseRow.
     */
    public enum ProductInfoField {
        PRODUCT_ID("productId"),
        PRODUCT_NAME("productName"),
        PRODUCT_TYPE_MASK("productTypeMask"),
        PRODUCT_GROUP_ID("productGroupId"),
        BASELINE_MAP_ID("baselineMapId"),
        NDS_DB_SUPPLIER_ID("ndsDbSupplierId"),
        VERSION_ID("versionId"),
        TIME_STAMP("timeStamp"),
        DISK_SIZE("diskSize");

        public final String key;

        private ProductInfoField(final String key) {
            this.key = key;
        }
    }

    private static String fieldList() {
        ProductInfoField[] values;
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Produces "productId,productName,...,diskSize" with commas only between keys.
        for (ProductInfoField item : values = ProductInfoField.values()) {
            if (count++ != 0) {
                builder.append(",");
            }
            builder.append(item.key);
        }
        return builder.toString();
    }

    @Override
    public void onError(final int error) {
        // A failed query answers with an empty list, so the waiting stage still runs its filter
        // and delivers.
        listener.onRouteItems(new ArrayList<ProductInfo>());
    }

    @Override
    public void onComplete() {
        // The live products list is passed, not a copy.
        listener.onRouteItems(products);
    }

    @Override
    public final void parseRow(Attribute[] attributes) {
        ProductInfo result;
        String productName;
        try {
            // Each index matches a ProductInfoField ordinal; reordering the enum requires changing
            // these reads.
            int productId = AttributeMapper.readIntOrNil(attributes[0]);
            productName = AttributeMapper.readStringOrNil(attributes[1]);
            int productTypeMask = AttributeMapper.readIntOrNil(attributes[2]);
            int productGroupId = AttributeMapper.readIntOrNil(attributes[3]);
            int baselineMapId = AttributeMapper.readIntOrNil(attributes[4]);
            int ndsDbSupplierId = AttributeMapper.readIntOrNil(attributes[5]);
            int versionId = AttributeMapper.readIntOrNil(attributes[6]);
            int timeStamp = AttributeMapper.readIntOrNil(attributes[7]);
            int diskSize = AttributeMapper.readIntOrNil(attributes[8]);
            result = new ProductInfo(productId,
                    productName,
                    productTypeMask,
                    productGroupId,
                    baselineMapId,
                    ndsDbSupplierId,
                    versionId,
                    timeStamp,
                    diskSize);
            result.toString();
        } catch (MalformedParameterException e) {
            // A malformed value aborts the row with TaskException and nothing is added.
            throw new TaskException("Error in parsing map product info: " + e.getMessage());
        }
        products.add(result);
    }

    public ProductInfoTask(final RouteItemCallback listener) {
        // Uses task type 1 with the comma-joined product columns.
        super((short) 1, fieldList());
        products = new ArrayList<ProductInfo>();
        this.listener = listener;
    }
}
