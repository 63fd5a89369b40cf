/*
 * Source that returns its values of type T as a Collection.
 */
package app.event;

import java.util.Collection;

public interface ValueSource<T> {
    public Collection<T> values();
}
