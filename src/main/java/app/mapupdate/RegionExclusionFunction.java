/*
 * Maps an UpdateCancellationController to true when one fixed Product is missing from its
 * cancelledRegions, as judged by that collection's contains.
 */
package app.mapupdate;

import app.data.Mapper;
import app.map.update.Product;

import java.io.Serializable;

public final class RegionExclusionFunction implements Mapper, Serializable {
    public final Product region;

    public RegionExclusionFunction(Product region) {
        this.region = region;
    }

    @Override
    public final Object apply(Object o) {
        UpdateCancellationController controller = (UpdateCancellationController) o;
        return !controller.cancelledRegions.contains(this.region);
    }
}
