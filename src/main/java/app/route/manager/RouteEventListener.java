/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package app.route.manager;

public interface RouteEventListener {
}
