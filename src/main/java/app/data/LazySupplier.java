package app.data;

/**
 * Supplier whose value can be computed later and cached through memoize.
 */
public interface LazySupplier<R> {
    LazySupplier<R> memoize();

    R get();
}
