/*
 * Names the route bar modes; only the wide route bar is declared.
 */
package app.navui.binding;

public enum RouteBarMode {

    WIDE_ROUTE_BAR

}
