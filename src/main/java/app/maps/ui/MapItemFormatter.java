package app.maps.ui;

import app.map.update.Product;

/**
 * Formats a product as "{name, id}", for example "{Europe, 42}".
 */
public final class MapItemFormatter extends o0.v.c.l implements o0.v.b.l<Product, CharSequence> {
    public static final MapItemFormatter INSTANCE = new MapItemFormatter();

    public MapItemFormatter() {
        super(1);
    }

    @Override
    public Object g(Object value) {
        Product product = (Product) value;
        o0.v.c.k.e(product, "it");
        return "{" + product.getName() + ", " + product.getId() + "}";
    }
}
