package app.routes.filter;

import app.data.Predicate;
import app.map.update.Product;
import app.map.update.UpdateInfo;

/**
 * Accepts the item if the UpdateState of the item equals the provided UpdateState.
 */
public final class ItemTypeFilter implements Predicate<Product> {
    public final UpdateInfo.UpdateState itemType;

    public ItemTypeFilter(final UpdateInfo.UpdateState itemType) {
        this.itemType = itemType;
    }

    @Override
    public boolean test(final Product item) {
        // Calls equals on the item's state, so an item whose state is null throws; a null itemType
        // just never matches.
        return item.getUpdateInfo().getState().equals(itemType);
    }
}
