/*
 * Callback that receives one value and returns nothing.
 */
package app.data;

@FunctionalInterface
public interface ValueConsumer<T> {
    void accept(T value);
}
