/*
 * Immutable int latitude and longitude pair used by BoundingBox; separate from the criterion
 * package's class.
 */
package app.route.info;

public final class CoordinatePair {
	public CoordinatePair(int latitudeMicroDegrees, int longitudeMicroDegrees) {
		this.latitudeMicroDegrees = latitudeMicroDegrees;
		this.longitudeMicroDegrees = longitudeMicroDegrees;
	}

	public final int latitudeMicroDegrees;
	public final int longitudeMicroDegrees;
}
