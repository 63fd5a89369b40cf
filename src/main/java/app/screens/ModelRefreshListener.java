/*
 * Forwards every menu item update to the owning thrilling-route screen so that it recomputes its
 * directives.
 */
package app.screens;

import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;

public final class ModelRefreshListener implements MenuListener {
    public final FindThrillingRouteScreen2 owner;

    public ModelRefreshListener(FindThrillingRouteScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemUpdated(MenuItem menuItem) {
        this.owner.updateDirectives();
    }
}
