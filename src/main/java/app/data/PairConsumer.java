/*
 * Callback that receives two values and returns nothing.
 */
package app.data;

@FunctionalInterface
public interface PairConsumer<T, R> {
    void accept(T t, R r);
}
