/*
 * Route states: an active route or an A_TO_B route.
 */
package app.navview;

public enum RouteState {
    ACTIVE,
    A_TO_B
}
