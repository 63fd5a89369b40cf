package app.navigation.fragments;

import app.data.LazySupplier;
import app.data.Result2;

/**
 * Wraps a fixed fragment manager as a present result each time.
 */
public final class FragmentManagerSupplier implements LazySupplier {
    public final l0.k.b.p fragmentManager;

    public FragmentManagerSupplier(l0.k.b.p fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object get() {
        return Result2.of(fragmentManager);
    }
}
