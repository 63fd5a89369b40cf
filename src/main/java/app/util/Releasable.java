package app.util;

/**
 * Something that holds a registration or a resource and gives it up when it is executed or
 * released (the two names do the same).
 */
@FunctionalInterface
public interface Releasable extends Action {
    default void release() {
        execute();
    }
}
