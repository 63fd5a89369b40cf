/*
 * Formats a Product as a Kotlin one-argument function, with one shared singleton instance.
 */
package app.maps.ui;

import app.map.update.Product;

public final class MapItemFormatter extends kotlin.jvm.internal.Lambda<CharSequence> implements kotlin.jvm.functions.Function1<Product, CharSequence> {
    public static final MapItemFormatter INSTANCE = new MapItemFormatter();

    public MapItemFormatter() {
        super(1);
    }

    @Override
    public CharSequence invoke(Product value) {
        Product product = value;
        // A null product throws here, before any formatting.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(product, "it");
        // The result is the name and the id, joined by a comma and a space inside braces.
        return "{" + product.getName() + ", " + product.getId() + "}";
    }
}
