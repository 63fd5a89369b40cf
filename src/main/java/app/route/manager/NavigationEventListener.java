/*
 * Marker interface that adds no members to RoutingComponent.
 */
package app.route.manager;

public interface NavigationEventListener extends RoutingComponent {
}
