/*
 * Kotlin function that tests whether a product's id equals the region value of the held update,
 * returning the answer boxed as Boolean. A null product id throws.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.map.update.Product;
import kotlin.jvm.functions.Function1;

public final class SameRegionIdFunction implements Function1 {
    public final BrareMexTask.Region update;

    public SameRegionIdFunction(BrareMexTask.Region region) {
        this.update = region;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object product) {
        BrareMexTask.Region update = this.update;
        return Boolean.valueOf(((Product) product).getId().equals(update.getRegion()));
    }
}
