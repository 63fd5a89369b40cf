/*
 * Creates, loads, saves and updates route contexts by identifier. createRouteFrom builds the new
 * route from a given parent context.
 */
package app.settings;

import app.context.AppContext;
import app.context.AppContextIdentifier;
import app.context.RouteContext;

public interface RouteStore {

    AppContext createRoute(AppContextIdentifier id);

    AppContext createRouteFrom(RouteContext parent, AppContextIdentifier id);

    AppContext loadRoute(AppContextIdentifier id);

    void saveRoute(AppContext route, AppContextIdentifier id);

    void updateRoute(AppContext route, AppContextIdentifier id);
}
