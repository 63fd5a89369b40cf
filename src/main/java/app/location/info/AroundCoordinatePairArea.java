package app.location.info;

/**
 * Locations around a coordinate pair
 * @param maximumDistanceMeters Maximum distance from the given coordinates
 * @param coordinatePair Coordinate pair to search around
 */
public final class AroundCoordinatePairArea {
    /**
     * No range check is made, so a zero or negative distance is stored as given.
     */
    public final long maximumDistanceMeters;

    /**
     * Coordinate pair to search around
     */
    public final CoordinatePair coordinatePair;

    /**
     * Neither argument is checked; a null coordinate pair is kept and only shows up when the area
     * is read.
     */
    public AroundCoordinatePairArea(long maximumDistanceMeters, CoordinatePair coordinatePair) {
        this.maximumDistanceMeters = maximumDistanceMeters;
        this.coordinatePair = coordinatePair;
    }
}
