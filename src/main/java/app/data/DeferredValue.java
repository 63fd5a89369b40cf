package app.data;

/**
 * A value that is worked out only when asked for, and whose work may fail.
 */
@FunctionalInterface
public interface DeferredValue<T> {
    T get() throws Exception;
}
