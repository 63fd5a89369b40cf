package app.location.info;

/**
 * Other locations around a given location
 * @param maximumDistanceMeters Maximum distance from the given location
 * @param location Location handle to search around
 */
public final class AroundLocationArea {
    /**
     * Stored unchecked, like the distance in the other area types.
     */
    public final long maximumDistanceMeters;

    /**
     * Location handle to search around
     */
    public final long location;

    /**
     * The location is a plain long handle, so any value is accepted, including one already
     * released.
     */
    public AroundLocationArea(long maximumDistanceMeters, long location) {
        this.maximumDistanceMeters = maximumDistanceMeters;
        this.location = location;
    }
}
