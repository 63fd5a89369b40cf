/*
 * Declares a getter and a setter for one route context.
 */
package app.settings;

import app.context.AppContext;

public interface RouteHolder {

    AppContext getRoute();

    void setRoute(AppContext route);

}
