package app.map.marker;

/**
 * Marker type with no methods.
 */
public interface RenderHook {
}
