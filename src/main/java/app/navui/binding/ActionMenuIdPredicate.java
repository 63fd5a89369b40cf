package app.navui.binding;

import app.data.Predicate;

import com.obsatro.navui.viewkit.NavActionMenuItemView;

/**
 * Predicate that tests equality with an {@link NavActionMenuItemView}'s identifier. The identifier
 * must be a {@link String}.
 */
public class ActionMenuIdPredicate implements Predicate<NavActionMenuItemView> {
    public final String itemId;

    /**
     * Creates a predicate for comparison.
     * @param itemId To compare an action menu item's identifier against.
     */
    public ActionMenuIdPredicate(final String itemId) {
        this.itemId = itemId;
    }

    /**
     * Compares with itemId.equals, so a null itemId throws. A null or non-matching item ID simply
     * returns false.
     */
    @Override
    public boolean test(final NavActionMenuItemView menuItem) {
        return itemId.equals(menuItem.getModel().getString(NavActionMenuItemView.ItemField.ID));
    }
}
