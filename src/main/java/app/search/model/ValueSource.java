/*
 * Contract for a value that has a Long id, an enabled flag and a typed value.
 */
package app.search.model;

public interface ValueSource<T> {
    Long getId();
    boolean isEnabled();
    T getValue();
}
