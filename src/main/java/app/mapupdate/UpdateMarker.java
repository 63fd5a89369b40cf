package app.mapupdate;

/**
 * Marker interface.
 */
public interface UpdateMarker {
}
