/*
 * Factory that wraps a LazySupplier in a MemoizedSupplier, which caches its first result.
 */
package app.data;

public final class Lazies {

    public static LazySupplier memoize(LazySupplier supplier) {
        return new MemoizedSupplier(supplier);
    }
}
