/*
 * Predicate that accepts a menu item only when its role equals the PRIMARY item role; the shared
 * INSTANCE can be reused because the class holds no state.
 */
package app.screens;

import d.a.a.route.menu.MenuItem;
import app.data.Predicate;
import app.map.defaultmap.MapElement;

import java.util.Map;

public final class PrimaryRoutePredicate implements Predicate {
    public static final PrimaryRoutePredicate INSTANCE = new PrimaryRoutePredicate();

    @Override
    public final boolean test(Object obj) {
        // Any argument that is not a MenuItem fails this cast with a ClassCastException.
        MenuItem menuItem = (MenuItem) obj;
        return menuItem.getRole().equals(MenuItem.ItemRole.PRIMARY);
    }

    public PrimaryRoutePredicate() {
    }
}
