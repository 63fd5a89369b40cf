/*
 * Named, serializable group that lists its member products by RegionProductId and carries its own
 * id.
 */
package app.map.update;

import java.io.Serializable;
import java.util.List;

public interface ProductGroup extends Serializable {
    String getName();
    List<RegionProductId> getProducts();
    RegionProductId getId();
}
