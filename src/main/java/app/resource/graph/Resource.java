package app.resource.graph;

/**
 * Defines a generic resource. The resource can be either available or not, at any moment of time.
 * All nuances and difficulties are hidden in the behind the resource.
 */
public interface Resource {
    /** @return true if the resource is available now. */
    boolean isAvailable();
}
