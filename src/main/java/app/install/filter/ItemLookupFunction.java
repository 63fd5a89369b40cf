package app.install.filter;

import app.map.update.Product;
import app.map.update.UpdateNode;

import kotlin.jvm.functions.Function1;

/** Function checking whether a node contains the product */
public final class ItemLookupFunction implements Function1
{
    /** @param item
     *            Product to lookup */
    public ItemLookupFunction(final Product item)
    {
        this.item = item;
    }

    @Override
    public final Object invoke(final Object node)
    {
        // The result is boxed as a Boolean from the node's own containment check.
        return ((UpdateNode) node).containsItem(this.item);
    }

    /** item to lookup */
    public final Product item;
}
