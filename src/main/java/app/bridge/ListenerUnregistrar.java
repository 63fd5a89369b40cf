/*
 * Cleanup action that removes a menu visitable from the map state's actions; the map state is
 * looked up through the app context when the action runs, not at construction.
 */
package app.bridge;

import app.context.AppContext;
import d.a.a.v.menuitem.MenuVisitable;
import app.util.Action;

public final class ListenerUnregistrar implements Action {
    public final AppContext appContext;
    public final MenuVisitable visitable;

    @Override
    public final void execute() {
        AppContext appContext = this.appContext;
        MenuVisitable visitable = this.visitable;
        appContext.getMapState().removeAction(visitable);
    }

    public ListenerUnregistrar(AppContext appContext, MenuVisitable visitable) {
        this.appContext = appContext;
        this.visitable = visitable;
    }
}
