package app.kit;

import app.context.ObservableContext;
import app.context.RouteContext;

/**
 * The route-level kit registry: the kits that a route context shares with all app contexts. A kit
 * added before the route context is set stays pending; once set, each kit gets it through
 * setLocaleComponent. A kit registered synchronously gets no route context from here.
 */
public final class RouteKitComponent extends KitRegistry<RouteContext> {

    public RouteContext routeContext;

    @Override
    public void setValue(RouteContext value) {
        if (this.routeContext == null) {
            this.routeContext = value;
            this.flushPendingKits();
        } else {
            throw new IllegalStateException("RouteKitComponent already initialized!");
        }
    }

    @Override
    public <T extends ObservableContext> boolean registerCustomKit(Class<? extends T> kitInterface, T kit) {
        if (this.routeContext != null) {
            this.customKits.put(kitInterface, kit);
            kit.setLocaleComponent(this.routeContext);
            return true;
        }
        return false;
    }
}
