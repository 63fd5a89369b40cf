package app.event;

/**
 * Marker interface for properties carried by an {@link Event2}.
 */
public interface Property2 {
}
