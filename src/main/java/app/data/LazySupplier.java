package app.data;

/**
 * Supplier whose value can be computed later and cached through memoize.
 */
public interface LazySupplier<R> {
    @SuppressWarnings("unchecked")
    default LazySupplier<R> memoize() {
        return Lazies.memoize(this);
    }

    /**
     * The same as {@link #memoize()}, under the name that some suppliers use.
     */
    default LazySupplier<R> memoized() {
        return memoize();
    }

    R get();
}
