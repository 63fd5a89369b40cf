package app.install.filter;

import app.map.update.Product;
import app.maps.ui.MapManagementUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Predicate which checks that at most one region of the list matches the product
 */
public final class SingleItemFilter implements Function1
{
    /**
     * @param list
     *            list of regions to filter.
     */
    public SingleItemFilter(final List list)
    {
        this.list = list;
    }

    @Override
    public final Object invoke(final Object product)
    {
        // Both the list and the argument are cast, so filterRegions must return an ArrayList and
        // the argument must be a Product.
        final List list = (ArrayList) MapManagementUtils.filterRegions(this.list, (Product) product);

        // True for zero or one matching region, false for two or more.
        return !(list.size() > 1);
    }

    /** list of regions to filter */
    public final List list;
}
