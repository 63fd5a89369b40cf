/*
 * Accepts a product when its id appears in the given list of ids, judged by that list's own
 * contains check.
 */
package app.routes.filter;

import java.util.List;

import app.data.Predicate;
import app.map.update.Product;

public final class ItemIdFilter implements Predicate<Product> {

    public final List<?> ids;

    public ItemIdFilter(final List<?> ids) {
        this.ids = ids;
    }

    @Override
    public boolean test(final Product item) {
        return ids.contains(item.getId());
    }
}
