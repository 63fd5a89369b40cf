/*
 * Routing component type that adds no members of its own to RoutingComponent.
 */
package app.route.manager;

public interface MapDataManager extends RoutingComponent {
}
