/*
 * Serializable singleton Mapper that turns a Product into its id's productId, boxed as an Integer.
 * Any argument that is not a Product throws ClassCastException.
 */
package app.map.download;

import app.map.update.Product;
import app.map.update.RegionProductId;
import app.data.Mapper;

import java.io.Serializable;

public final class RegionIdMapper implements Mapper, Serializable {
    public static final RegionIdMapper INSTANCE = new RegionIdMapper();

    @Override
    public final Object apply(Object product) {
        RegionProductId rootId = RegionDownloadManager.ROOT_ID;
        return Integer.valueOf(((Product) product).getId().productId);
    }
}
