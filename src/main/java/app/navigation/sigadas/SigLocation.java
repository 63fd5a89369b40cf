package app.navigation.sigadas;

import app.core.GeoPoint;

/**
 * A signal-stub location: the road numbers, street name, exit data and
 * signpost text of one stub, together with its offset, turn angle and
 * geographic coordinate.
 *
 * @see SigAdasStubsLocation
 */
public interface SigLocation {

    /**
     * Whether the stub lies on the active route.
     */
    boolean isOnActiveRoute();

    /**
     * @return The road numbers.
     */
    String getRoadNumbers();
    
    /**
     * @return The exit names.
     */
    String getExitNames();

    /**
     * @return The exit numbers.
     */
    String getExitNumbers();

    /**
     * @return The street name.
     */
    String getStreetName();
    
    /**
     * Text from signposts connected to this location.
     * 
     * @return The signpost text.
     */
    String getSignpostText();

    /**
     * @return The stub offset.
     */
    long getOffset();

    /**
     * The turn angle at the stub.
     *
     * @return The turn angle.
     */
    long getTurnAngle();

    /**
     * The stub's geographic coordinate.
     *
     * @return The stub coordinate.
     */
    GeoPoint getCoord();
}
