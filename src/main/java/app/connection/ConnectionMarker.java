package app.connection;

/**
 * Marker interface.
 */
public interface ConnectionMarker {
}
