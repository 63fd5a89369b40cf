package app.core.value;

/**
 * Marker interface.
 */
public interface RouteCallback {
}
