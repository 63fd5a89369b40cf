/*
 * Lazy supplier that loads one sub-screen by key from its CustomScreenFactory. get calls
 * loadSubScreen on every invocation, and memoize hands this object to Lazies.memoize.
 */
package app.screens2;

import app.data.LazySupplier;
import app.data.Lazies;

public final class KeyedSupplier implements LazySupplier {
    public final CustomScreenFactory owner;
    public final String key;

    public KeyedSupplier(CustomScreenFactory cmanager, String key) {
        this.owner = cmanager;
        this.key = key;
    }

    @Override
    public LazySupplier memoize() {
        return Lazies.memoize(this);
    }

    @Override
    public final Object get() {
        return owner.loadSubScreen(key);
    }
}
