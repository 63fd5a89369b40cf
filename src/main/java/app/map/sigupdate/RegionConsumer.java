/*
 * Hands one stored product to whichever UpdateNode it receives. CombinedMapRegionSet.addProduct
 * uses it to pass a product to the matching child.
 */
package app.map.sigupdate;

import app.data.ValueConsumer;
import app.map.update.Product;
import app.map.update.UpdateNode;

public final class RegionConsumer implements ValueConsumer {
    public final Product region;

    public RegionConsumer(Product region) {
        this.region = region;
    }

    @Override
    public final void accept(Object value) {
        // The value is cast to UpdateNode, so a value of any other type fails with a
        // ClassCastException.
        Product product = this.region;
        ((UpdateNode) value).addProduct(product);
    }
}
