/*
 * Immutable pair of int latitude and longitude, carried alone or in arrays by
 * RoutePlanningCriterion.
 */
package app.route.criterion;

public final class CoordinatePair {
	public CoordinatePair(int latitudeMicroDegrees, int longitudeMicroDegrees) {
		this.latitudeMicroDegrees = latitudeMicroDegrees;
		this.longitudeMicroDegrees = longitudeMicroDegrees;
	}

	public final int latitudeMicroDegrees;
	public final int longitudeMicroDegrees;
}
