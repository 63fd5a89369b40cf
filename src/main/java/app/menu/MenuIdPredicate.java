package app.menu;

import app.data.Predicate;
import app.ui.menuitem.MenuEntry;

/**
 * Matches a menu entry whose root entry label equals the given menu id.
 */
public final class MenuIdPredicate implements Predicate {

    public final String menuId;

    public MenuIdPredicate(String menuId) {
        this.menuId = menuId;
    }

    @Override
    public final boolean test(Object object) {
        // The argument must be a MenuEntry; the comparison is case sensitive.
        return ((MenuEntry) object).resolveRoot().label.equals(this.menuId);
    }
}
