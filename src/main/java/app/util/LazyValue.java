/*
 * Memoizes the provider's result on the first getValue call. The method is synchronized, so
 * concurrent first calls invoke the provider only once.
 */
package app.util;

import app.data.LazySupplier;

public final class LazyValue<T> {
    public final LazySupplier<T> provider;
    public T value;

    public final synchronized T getValue() {
        // A null result is not cached, so the provider is called again next time.
        if (this.value == null) {
            this.value = this.provider.get();
        }

        return this.value;
    }

    public LazyValue(LazySupplier<T> provider) {
        this.provider = provider;
    }
}
