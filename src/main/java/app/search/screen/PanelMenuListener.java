/*
 * Menu callback that refills the route options grid. It reads the panel menu id string, filters
 * the screen's route model with a NamedPredicate on that id, and replaces the adapter items with
 * the result. It must only run while the screen's adapter is non-null, that is, between
 * onViewCreated and execute, which register and remove it.
 */
package app.search.screen;

import com.obsatro.gplay.navapp.nds.R;

import d.a.a.v.menuitem.MenuItem;
import d.a.a.v.menuitem.MenuVisitorBase;
import app.menu.PubSubBinder;

import java.util.List;

public final class PanelMenuListener implements MenuVisitorBase.Callback {

    public final RouteOptionsSubScreenImpl owner;


    public PanelMenuListener(RouteOptionsSubScreenImpl screen) {
        owner = screen;
    }

    @Override
    public final void run() {
        RouteOptionsSubScreenImpl screen = owner;
        String menuId = screen.appContext.getSystemPort().getContext().getString(R.string.navui_routeOptionsPanelMenuId);
        MenuVisitorBase pubSubVisitor = screen.getRouteModel();
        NamedPredicate predicate = new NamedPredicate(menuId);
        List<MenuItem> menuItems = ((PubSubBinder) pubSubVisitor).filterPubSubs(predicate);
        screen.adapter.setItems(menuItems);
        screen.adapter.notifyDataSetChanged();
    }
}
