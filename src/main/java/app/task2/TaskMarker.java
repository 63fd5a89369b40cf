package app.task2;

/**
 * Marker interface.
 */
public interface TaskMarker {
}
