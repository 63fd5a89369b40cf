/*
 * Shared stateless formatter that turns a region product into "{id, name}". cancelRegions uses it
 * as the transform when it joins cancelled regions into text.
 */
package app.mapupdate;

import app.map.update.Product;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RegionDescriber extends Lambda<CharSequence> implements Function1<Product, CharSequence> {
    public static final RegionDescriber INSTANCE = new RegionDescriber();

    public RegionDescriber() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public CharSequence invoke(Product product) {
        Intrinsics.checkNotNullParameter(product, "it");
        // For id 12 and name North this yields {12, North}.
        return "{" + product.getId() + ", " + product.getName() + "}";
    }
}
