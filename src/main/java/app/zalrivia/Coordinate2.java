/*
 * Immutable pair of int coordinate values, set once by the constructor and carried by
 * CoordinatePairAttribute.
 */
package app.zalrivia;

public final class Coordinate2 {
    public final int latitudeMicroDegrees;
    public final int longitudeMicroDegrees;

    public Coordinate2(int latitudeMicroDegrees, int longitudeMicroDegrees) {
        this.latitudeMicroDegrees = latitudeMicroDegrees;
        this.longitudeMicroDegrees = longitudeMicroDegrees;
    }
}
