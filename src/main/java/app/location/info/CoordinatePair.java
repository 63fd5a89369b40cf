package app.location.info;

/**
 * Latitude-longitude pair.
 * @param latitudeMicroDegrees Latitude in microdegrees (x10^-6)
 * @param longitudeMicroDegrees Longitude in microdegrees (x10^-6)
 */
public final class CoordinatePair {
    /**
     * Microdegrees in an int: 45.5 degrees is stored as 45500000, and plus or minus 180 degrees,
     * 180000000, fits well inside the int range.
     */
    public final int latitudeMicroDegrees;
    public final int longitudeMicroDegrees;

    /**
     * Values are not checked against plus or minus 90 and 180 degrees.
     */
    public CoordinatePair(int latitudeMicroDegrees, int longitudeMicroDegrees) {
        this.latitudeMicroDegrees = latitudeMicroDegrees;
        this.longitudeMicroDegrees = longitudeMicroDegrees;
    }
}
