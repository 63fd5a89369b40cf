/*
 * Callback that receives three values and returns nothing.
 */
package app.data;

@FunctionalInterface
public interface TriConsumer<T, R, S> {
    void accept(T t, R r, S s);
}
