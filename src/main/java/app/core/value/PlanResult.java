/*
 * Outcome of route planning: success, no route found, or error.
 */
package app.core.value;

public enum PlanResult {
	SUCCESS, NO_ROUTE_FOUND, ERROR;
}
