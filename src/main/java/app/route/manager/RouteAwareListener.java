/*
 * Adds no members to RoutingComponent and serves only as a distinct type.
 */
package app.route.manager;

public interface RouteAwareListener extends RoutingComponent {
}
