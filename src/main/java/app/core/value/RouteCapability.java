/*
 * What the current position allows, from turn-by-turn guidance down to no position.
 */
package app.core.value;

public enum RouteCapability {
	TURN_BY_TURN_NAVIGATION_POSSIBLE, PLAN_A_ROUTE_POSSIBLE, DISPLAY_POSSIBLE, NO_POSITION
}
