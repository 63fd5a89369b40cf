package app.menu;

import app.data.Predicate;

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
        // The argument must be a d.a.a.v.menuitem.MenuItem; the comparison is case sensitive.
        return ((d.a.a.v.menuitem.MenuItem) object).resolveRoot().label.equals(this.menuId);
    }
}
